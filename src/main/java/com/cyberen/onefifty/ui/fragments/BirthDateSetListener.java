/*
 * Forwards the year, month and day chosen in the date picker to setBirthDate on the fragment,
 * reached through the runnable that opened the picker.
 */
package com.cyberen.onefifty.ui.fragments;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthDatePickerRunnable parent;

    BirthDateSetListener(BirthDatePickerRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        parent.fragment.setBirthDate(year, month, day);
    }
}
