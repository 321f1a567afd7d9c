/*
 * Gives the fifth option a short pause: a click schedules an OptionFiveDismissTask, which closes
 * the dialog and calls the ActionCallbacks' onSecondAction.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class OptionFiveClickListener implements View.OnClickListener {

    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ActionCallbacks callback;

    OptionFiveClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ActionCallbacks callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The delay is 300 ms, and every click in that window posts another task.
        activity.getHandler().postDelayed(new OptionFiveDismissTask(this), 300);
    }

}
