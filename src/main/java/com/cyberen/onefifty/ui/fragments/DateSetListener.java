/*
 * Passes a date chosen in the birthday picker to the SignupFragment behind BirthdayPickerRunnable.
 * When DatePickerDoneListener calls it, the month is already one-based.
 */
package com.cyberen.onefifty.ui.fragments;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

class DateSetListener implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {
    final BirthdayPickerRunnable owner;

    DateSetListener(BirthdayPickerRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        owner.owner.setBirthDate(year, month, day);
    }
}
