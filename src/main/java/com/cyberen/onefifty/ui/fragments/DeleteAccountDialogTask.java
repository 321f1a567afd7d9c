/*
 * A runnable that sets the settings fragment ready again and opens a confirm dialog. The dialog
 * uses the delete-account message and button label, and DeleteAccountConfirmListener handles the
 * user's answer.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

class DeleteAccountDialogTask implements Runnable {
    final SettingsFragment fragment;

    DeleteAccountDialogTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setActivityReady(true);
        fragment.getHostActivity().showConfirmDialog(
                fragment.getString(R.string.dialog_delete_account),
                new DeleteAccountConfirmListener(this),
                fragment.getString(R.string.settings_delete_account)
        );
    }
}
