/*
 * Gives option three of a three-option dialog a short pause: a click schedules an
 * OptionThreeDismissTask, which closes the dialog and reports the third choice.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class OptionThreeClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final TriChoiceConfirmCallback callback;

    OptionThreeClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, TriChoiceConfirmCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The delay is 300 ms, and every click in that window posts another task.
        activity.getHandler().postDelayed(new OptionThreeDismissTask(this), 300);
    }

}
