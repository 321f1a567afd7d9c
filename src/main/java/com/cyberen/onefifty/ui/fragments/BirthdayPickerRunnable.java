/*
 * Opens the birthday picker seeded from the signup form. The date defaults to 1990.1.1 and is
 * replaced by the birth field text when that parses, and the picked date flows back through
 * DateSetListener to setBirthDate.
 */
package com.cyberen.onefifty.ui.fragments;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.cyberen.logging.Logger;

class BirthdayPickerRunnable implements Runnable {
    final SignupFragment owner;

    BirthdayPickerRunnable(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
        try {
            calendar.setTime(sdf.parse("1990.1.1"));
        } catch (ParseException e) {
            Logger.logError(e);
        }

        // An empty or unparsable field only logs, leaving the default date. For example,
        // "2001.12.5" gives year 2001, month index 11 and day 5.
        String birthday = owner.birthEdit.getText().toString().trim();

        try {
            calendar.setTime(sdf.parse(birthday));
        } catch (ParseException e) {
            Logger.logError(e);
        }

        try {
            BirthdayPickerDialog d = new BirthdayPickerDialog();
            d.initialize(new DateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            d.show(owner.getHostActivity().getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            Logger.logError(e);
        }

        // Runs even when showing the dialog failed, because that failure is caught and logged
        // above.
        owner.setActivityReady(true);
    }
}
