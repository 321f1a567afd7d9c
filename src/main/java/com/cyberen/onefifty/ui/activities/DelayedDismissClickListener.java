/*
 * Click listener that waits 300 ms after a click, then dismisses the dialog and fires the
 * callback's first choice through DelayedDismissTask.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class DelayedDismissClickListener implements View.OnClickListener {
    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    /**
     * May be null; DelayedDismissTask then only dismisses the dialog.
     */
    final ThreeChoiceCallback callback;

    DelayedDismissClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ThreeChoiceCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.getHandler().postDelayed(new DelayedDismissTask(this), 300);
    }
}
