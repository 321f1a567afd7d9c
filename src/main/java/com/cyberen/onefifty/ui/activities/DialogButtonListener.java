/*
 * Click listener that forwards the captured dialog and callback, plus the clicked button view, to
 * the activity's onPositiveClick.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    private final OFBaseActivity activity;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final ConfirmCallback2 callback;

    private DialogButtonListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * The constructor is private, so this is the only factory; each call returns a new instance
     * bound to the given activity, dialog and callback.
     */
    public static View.OnClickListener create(OFBaseActivity a, com.afollestad.materialdialogs.MaterialDialog d, ConfirmCallback2 c) {
        return new DialogButtonListener(a, d, c);
    }

    @Override
    public void onClick(View button) {
        activity.onPositiveClick(dialog, callback, button);
    }
}
