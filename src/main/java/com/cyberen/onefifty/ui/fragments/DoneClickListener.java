package com.cyberen.onefifty.ui.fragments;

import android.view.View;

/**
 * Reports the picked date to the stored listener, then dismisses the picker.
 */
class DoneClickListener implements View.OnClickListener {

    final DatePickerFragment owner;

    DoneClickListener(DatePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dateSetListener != null) {
            com.wdullaer.materialdatetimepicker.date.i dateResult = owner.a();
            // The second value is passed one higher than it is read.
            owner.dateSetListener.a(owner, dateResult.a(), dateResult.b()
                    + 1,
                    dateResult.c());
        }
        // Dismissal is posted 300 ms later and happens even when no listener is stored.
        v.postDelayed(new DismissRunnable(this), 300);
    }
}
