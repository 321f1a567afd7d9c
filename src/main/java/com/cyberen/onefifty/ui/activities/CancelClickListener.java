/*
 * Gives a dialog's cancel button a short pause before it acts: a click schedules a
 * CancelDismissTask, which closes the dialog and reports the third choice.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final TriChoiceCallback callback;

    CancelClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, TriChoiceCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The delay is 300 ms, and every click in that window posts another task.
        activity.getHandler().postDelayed(new CancelDismissTask(this), 300);
    }

}
