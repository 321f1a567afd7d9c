/*
 * Answers the delete-account confirm dialog: confirming calls connectGoogleAccount on the settings
 * fragment, and cancelling only restores the fragment's ready flag.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class DeleteAccountConfirmListener implements ConfirmCallback2 {
    final DeleteAccountDialogTask task;

    DeleteAccountConfirmListener(DeleteAccountDialogTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        task.fragment.connectGoogleAccount();
    }

    @Override
    public void onCancel() {
        task.fragment.setActivityReady(true);
    }
}
