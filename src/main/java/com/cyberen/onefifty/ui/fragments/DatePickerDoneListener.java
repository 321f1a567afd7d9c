/*
 * Handles the picker's done button. It reports the selected day to the dialog's stored listener,
 * then dismisses the dialog 300 ms later through DismissRunnable2.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.MonthAdapter.CalendarDay;

class DatePickerDoneListener implements View.OnClickListener {
    final BirthdayPickerDialog dialog;

    DatePickerDoneListener(BirthdayPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            CalendarDay d = dialog.getSelectedDay();
            // the selected month is zero-based
            dialog.listener.onDateSet(dialog, d.getYear(), d.getMonth() + 1, d.getDay());
        }
        // Dismissal is scheduled whether or not a listener was set.
        v.postDelayed(new DismissRunnable2(this), 300);
    }
}
