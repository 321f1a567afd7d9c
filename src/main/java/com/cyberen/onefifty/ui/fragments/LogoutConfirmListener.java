package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

/**
 * Both outcomes reset the progress state, and only confirm goes on to log out.
 */
class LogoutConfirmListener implements ConfirmCallback2 {
    final LogoutDialogTask task;

    LogoutConfirmListener(LogoutDialogTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        task.fragment.setActivityReady(true);
        task.fragment.logout();
    }

    @Override
    public void onCancel() {
        task.fragment.setActivityReady(true);
    }
}
