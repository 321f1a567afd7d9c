/*
 * Gives a prompt dialog's button a short pause: a click schedules a PromptDismissTask, which
 * closes the dialog and reports the ThreeChoiceCallback's third choice.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class PromptClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ThreeChoiceCallback callback;

    PromptClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ThreeChoiceCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The delay is 300 ms, and every click in that window posts another task.
        activity.getHandler().postDelayed(new PromptDismissTask(this), 300);
    }

}
