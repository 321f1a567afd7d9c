package com.cyberen.onefifty.ui.activities;

import android.view.View;

/**
 * Negative button of the location dialog: only closes the dialog.
 */
final class ConfirmNegativeListener implements View.OnClickListener {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;

    private ConfirmNegativeListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog) {
        return new ConfirmNegativeListener(activity, dialog);
    }

    @Override
    public void onClick(View button) {
        activity.dismissDelayed(dialog, button);
    }
}
