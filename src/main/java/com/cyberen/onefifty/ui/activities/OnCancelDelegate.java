/*
 * Passes a dialog's cancel event to the activity's static notifyDialogCancelled, along with the
 * callback and the dialog. The constructor is private, so instances come only from create.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;

final class OnCancelDelegate implements DialogInterface.OnCancelListener {

    private final ConfirmCallback2 callback;

    private OnCancelDelegate(ConfirmCallback2 callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnCancelListener create(ConfirmCallback2 callback) {
        return new OnCancelDelegate(callback);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        OFBaseActivity.notifyDialogCancelled(callback, dialog);
    }

}
