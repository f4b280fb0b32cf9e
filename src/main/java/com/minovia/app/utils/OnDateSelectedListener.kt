/*
 * Callback for a picked calendar date, given as three plain numbers.
 */
package com.minovia.app.utils

interface OnDateSelectedListener {
    /**
     * month runs from 1 to 12.
     */
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int)
}
