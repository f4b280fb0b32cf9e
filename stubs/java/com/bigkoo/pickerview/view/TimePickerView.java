// Stand-in for Android-PickerView's TimePickerView: the platform's date picker dialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog mDialog;

    /**
     * date, startDate and endDate must all be set here; the library's picker falls back to
     * defaults when they are null.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate) {
        mDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(year, month, dayOfMonth);
            listener.onTimeSelect(selected.getTime(), view);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        mDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        mDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
    }

    public void show() {
        mDialog.show();
    }
}
