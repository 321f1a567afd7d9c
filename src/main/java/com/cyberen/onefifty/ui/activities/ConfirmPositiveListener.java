package com.cyberen.onefifty.ui.activities;

import android.view.View;

/**
 * Positive button of the location dialog: confirms after the dialog closes.
 */
final class ConfirmPositiveListener implements View.OnClickListener {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private ConfirmPositiveListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new ConfirmPositiveListener(activity, dialog, callback);
    }

    @Override
    public void onClick(View button) {
        activity.onPositiveClickDelayed(dialog, callback, button);
    }
}
