/*
 * Gives a one-action dialog's button a short pause: a click schedules a SingleActionDismissTask,
 * which closes the dialog and calls the SingleChoiceCallback's onChoice.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class SingleActionClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final SingleChoiceCallback callback;

    SingleActionClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, SingleChoiceCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The delay is 300 ms, and every click in that window posts another task.
        activity.getHandler().postDelayed(new SingleActionDismissTask(this), 300);
    }

}
