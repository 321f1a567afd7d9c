/*
 * Opens the birth-date picker, seeded from the date shown in the birth field, and delivers the
 * chosen date to EditProfileFragment through BirthDateSetListener. It runs from the delayed post
 * in showDatePicker and sets the activity-ready flag again once the dialog has been shown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthDatePickerRunnable implements Runnable {
    final EditProfileFragment fragment;

    BirthDatePickerRunnable(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starts at the current date and time, so an empty or unparsable birth field opens the
        // picker on today.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.M.d");

        try {
            calendar.setTime(format.parse(
                    fragment.birthEditText.getText().toString().trim()));
        } catch (ParseException e) {
            Logger.logError(e);
        }

        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.initialize(new BirthDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show(
                fragment.getHostActivity().getFragmentManager(),
                "Datepickerdialog");
        // Undoes setActivityReady(false) from showDatePicker.
        fragment.setActivityReady(true);
    }
}
