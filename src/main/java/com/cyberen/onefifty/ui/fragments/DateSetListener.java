package com.cyberen.onefifty.ui.fragments;

import com.wdullaer.materialdatetimepicker.date.b_2;

class DateSetListener implements com.wdullaer.materialdatetimepicker.date.e {
    final BirthdayPickerRunnable owner;

    DateSetListener(BirthdayPickerRunnable owner) {
        this.owner = owner;
    }

    /**
     * Passes the date to setBirthDate unchanged. When called from DatePickerDoneListener, the
     * month is already one-based.
     */
    @Override
    public void a(b_2 view, int year, int month, int day) {
        owner.owner.setBirthDate(year, month, day);
    }
}
