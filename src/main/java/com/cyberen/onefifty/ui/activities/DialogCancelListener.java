/*
 * Cancel listener that passes its callback and the cancelled dialog to the static
 * OFBaseActivity.notifyDialogCancelled, so it holds no activity reference.
 */
package com.cyberen.onefifty.ui.activities;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ConfirmCallback2 callback;

    private DialogCancelListener(ConfirmCallback2 callback) {
        this.callback = callback;
    }

    /**
     * The constructor is private, so this is the only way to create one.
     */
    public static DialogInterface.OnCancelListener create(ConfirmCallback2 callback) {
        return new DialogCancelListener(callback);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        OFBaseActivity.notifyDialogCancelled(callback, dialog);
    }
}
