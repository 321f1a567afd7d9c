/*
 * Handles the answer to the disconnect-Facebook dialog. Confirming calls connectFacebookAccount,
 * which sends UnlinkFacebookRequest, while cancelling only sets the fragment ready so taps are
 * accepted again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class FacebookDisconnectListener implements ConfirmCallback2 {
	final FacebookDisconnectRunnable disconnectTask;

	FacebookDisconnectListener(FacebookDisconnectRunnable disconnectTask) {
		this.disconnectTask = disconnectTask;
	}

	@Override
	public void onConfirm () {
		this.disconnectTask.settingsFragment.connectFacebookAccount();
	}

	@Override
	public void onCancel () {
		this.disconnectTask.settingsFragment.setActivityReady(true);
	}
}
