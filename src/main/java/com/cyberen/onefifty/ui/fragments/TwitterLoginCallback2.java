/*
 * Handles the Twitter authorization that connectTwitter starts. On success the session's token and
 * secret go into a LinkTwitterRequest, and TwitterLoginSyncCallback continues by reloading the
 * profile. On failure it dismisses the spinner and sets the fragment ready again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.cyberen.onefifty.core.api.LinkTwitterRequest;

class TwitterLoginCallback2 extends Callback<TwitterSession> {

	final SettingsFragment settingsFragment;
	final MaterialDialog progressDialog;

	TwitterLoginCallback2(SettingsFragment settingsFragment, MaterialDialog progressDialog) {
		this.settingsFragment = settingsFragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void success (final Result<TwitterSession> result) {

		LinkTwitterRequest linkTwitterRequest = new LinkTwitterRequest(settingsFragment.getAppContext());
		linkTwitterRequest.token = result.data.getAuthToken().token;
		linkTwitterRequest.secret = result.data.getAuthToken().secret;
		linkTwitterRequest.execute(new TwitterLoginSyncCallback(this));
	}

	@Override
	public void failure (final TwitterException exception) {
		progressDialog.dismiss();
		settingsFragment.setActivityReady(true);
		// Failures whose message contains "canceled" close silently; a null message still shows
		// the error.
		if (exception.getMessage() == null || !exception.getMessage().contains("canceled")) {
			settingsFragment.getHostActivity().showError(exception);
		}
	}
}
