/*
 * Handles the answer to the disconnect-Twitter dialog. Confirming calls connectTwitterAccount,
 * which sends UnlinkTwitterRequest, while cancelling only sets the fragment ready so taps are
 * accepted again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class TwitterDisconnectListener implements ConfirmCallback2 {
	final TwitterDisconnectRunnable disconnectTask;

	TwitterDisconnectListener(TwitterDisconnectRunnable disconnectTask) {
		this.disconnectTask = disconnectTask;
	}

	@Override
	public void onConfirm () {
		this.disconnectTask.settingsFragment.connectTwitterAccount();
	}

	@Override
	public void onCancel () {
		this.disconnectTask.settingsFragment.setActivityReady(true);
	}
}
