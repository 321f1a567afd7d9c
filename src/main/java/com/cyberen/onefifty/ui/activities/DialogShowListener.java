package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;

/**
 * When the dialog shows, passes the captured dialog and callback, plus the shown DialogInterface,
 * to the activity's scheduleDialogDismiss, which wires the confirm dialog's buttons.
 */
final class DialogShowListener implements DialogInterface.OnShowListener {
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final OFBaseActivity activity;
    private final ConfirmCallback2 callback;

    private DialogShowListener(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public static DialogInterface.OnShowListener create(OFBaseActivity activity, com.afollestad.materialdialogs.MaterialDialog dialog, ConfirmCallback2 callback) {
        return new DialogShowListener(activity, dialog, callback);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.scheduleDialogDismiss(dialog, callback, dialogInterface);
    }
}
