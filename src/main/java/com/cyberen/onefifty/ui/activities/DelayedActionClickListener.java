/*
 * Click listener that, 300 ms after each click, runs a DialogDismissTask built from this listener
 * on the activity's handler.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

class DelayedActionClickListener implements View.OnClickListener {
    final OFBaseActivity activity;
    final com.afollestad.materialdialogs.MaterialDialog dialog;
    final ThreeChoiceCallback callback;

    DelayedActionClickListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ThreeChoiceCallback cb) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = cb;
    }

    @Override
    public void onClick(View v) {
        // The task receives this listener, so it can read the package-visible activity, dialog and
        // callback fields.
        activity.getHandler().postDelayed(new DialogDismissTask(this), 300);
    }
}
