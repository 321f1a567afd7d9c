/*
 * Posted 300 ms after the Twitter row tap. A profile with a Twitter account gets a confirmation
 * dialog answered by TwitterDisconnectListener; otherwise connectTwitter starts authorization.
 * Exceptions, including a null profile, are only logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;

class TwitterDisconnectRunnable implements Runnable {

	final SettingsFragment settingsFragment;

	TwitterDisconnectRunnable(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void run() {
		try {
			if (AppCache.getInstance().getCurrentProfile().getTwitterAccount() != null) {
				settingsFragment.getHostActivity().showSimpleDialog(settingsFragment.getString(R.string.dialog_disconnect_twitter), new TwitterDisconnectListener(this));
			} else
				settingsFragment.connectTwitter();
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
