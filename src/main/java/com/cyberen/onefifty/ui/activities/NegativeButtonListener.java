package com.cyberen.onefifty.ui.activities;

import android.view.View;

/**
 * Negative button of the confirm dialog: cancels after the dialog closes.
 */
final class NegativeButtonListener implements View.OnClickListener {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private NegativeButtonListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new NegativeButtonListener(activity, dialog, callback);
    }

    @Override
    public void onClick(View button) {
        activity.onNegativeClickDelayedWithCallback(dialog, callback, button);
    }
}
