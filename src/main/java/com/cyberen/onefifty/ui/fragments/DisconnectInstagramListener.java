/*
 * Answers the disconnect-Instagram dialog: confirming calls connectVenue on the settings fragment,
 * and cancelling restores its ready flag so taps work again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class DisconnectInstagramListener implements ConfirmCallback2 {
    final DisconnectInstagramTask task;

    DisconnectInstagramListener(DisconnectInstagramTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        task.fragment.connectVenue();
    }

    @Override
    public void onCancel() {
        task.fragment.setActivityReady(true);
    }
}
