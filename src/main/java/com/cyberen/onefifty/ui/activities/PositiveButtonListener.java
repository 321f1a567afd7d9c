package com.cyberen.onefifty.ui.activities;

import android.view.View;

/**
 * Positive button of the confirm dialog: confirms after the dialog closes.
 */
final class PositiveButtonListener implements View.OnClickListener {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private PositiveButtonListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static View.OnClickListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new PositiveButtonListener(activity, dialog, callback);
    }

    @Override
    public void onClick(View button) {
        activity.onNegativeClickDelayed(dialog, callback, button);
    }
}
