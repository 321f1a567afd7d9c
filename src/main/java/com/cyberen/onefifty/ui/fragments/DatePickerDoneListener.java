package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.i;

class DatePickerDoneListener implements View.OnClickListener {
    final BirthdayPickerDialog dialog;

    DatePickerDoneListener(BirthdayPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, nothing is reported, but the dialog still dismisses.
        if (dialog.listener != null) {
            i d = dialog.a();
            // the selected month is zero-based
            dialog.listener.a(dialog, d.a(), d.b() + 1, d.c());
        }
        // The dialog is dismissed 300 ms after the click, not immediately.
        v.postDelayed(new DismissRunnable2(this), 300);
    }
}
