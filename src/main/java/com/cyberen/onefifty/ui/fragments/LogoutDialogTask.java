package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.R;

/**
 * Runnable that asks for logout confirmation. Logout itself only happens in
 * LogoutConfirmListener.onConfirm.
 */
class LogoutDialogTask implements Runnable {
    final SettingsFragment fragment;

    LogoutDialogTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setActivityReady(true);
        fragment.getHostActivity().showConfirmDialog(
                fragment.getString(R.string.dialog_logout),
                new LogoutConfirmListener(this),
                fragment.getString(R.string.settings_logout)
        );
    }
}
