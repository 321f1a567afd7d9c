/*
 * Handles Done in the date picker. If a listener was given, it reports the selected day to it,
 * then dismisses the dialog 300 ms later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final DatePickerFragment owner;

    DoneClickListener(DatePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dateSetListener != null) {
            com.wdullaer.materialdatetimepicker.date.MonthAdapter.CalendarDay dateResult = owner.getSelectedDay();
            // The month is sent as the picker's month plus one, so a month of 0 arrives as 1.
            owner.dateSetListener.onDateSet(owner, dateResult.getYear(), dateResult.getMonth()
                    + 1,
                    dateResult.getDay());
        }
        v.postDelayed(new DismissRunnable(this), 300);
    }
}
