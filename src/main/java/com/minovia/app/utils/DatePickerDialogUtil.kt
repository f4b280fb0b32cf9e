/*
 * Opens a wheel date picker from any Context and reports the chosen date to an
 * OnDateSelectedListener as year, month and day. The picker starts on 1 January 2000 and allows
 * dates from 1 January 1901 up to now.
 */
package com.minovia.app.utils

import android.content.Context
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar
import java.util.Date

/**
 * 时间选择对话框
 */

fun Context.showDatePickerDialog(listener: OnDateSelectedListener) {
    val selectedDate = Calendar.getInstance()
    val startDate = Calendar.getInstance()
    val endDate = Calendar.getInstance()
    // The indexed set sets YEAR, MONTH and DAY_OF_MONTH, and months count from zero, so 0 is
    // January; the time of day stays the current one.
    selectedDate[2000, 0] = 1
    startDate[1901, 0] = 1
    endDate.time = Date()

    val pvTime = TimePickerBuilder(
        this
    ) { date, _ ->
        val calendar = Calendar.getInstance()
        calendar.time = date
        // MONTH counts from zero, so a March pick reads 2 and is reported as 3.
        listener.onDateSelected(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .build()
    pvTime.show()
}
