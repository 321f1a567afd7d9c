/*
 * Receives the result of the session store login that connectEmail starts, then begins the
 * Instagram link. The user's access token goes into a LinkInstagramRequest, and
 * EmailLoginSyncCallback handles its result. On error it dismisses the progress dialog and sets
 * the fragment ready again.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.onefifty.core.api.LinkInstagramRequest;
import com.cyberen.onefifty.core.cache.store.InstagramCallback;
import com.cyberen.onefifty.core.cache.store.InstagramUser;

class EmailLoginCallback implements InstagramCallback {
	final SettingsFragment settingsFragment;
	final MaterialDialog progressDialog;

	EmailLoginCallback(SettingsFragment settingsFragment, MaterialDialog progressDialog) {
		this.settingsFragment = settingsFragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onUserInfo(InstagramUser data) {
		LinkInstagramRequest linkInstagramRequest = new LinkInstagramRequest(settingsFragment.getAppContext());
		linkInstagramRequest.secret = data.accessToken;
		linkInstagramRequest.execute(new EmailLoginSyncCallback(this));
	}

	@Override
	public void onError(String error) {
		progressDialog.dismiss();
		settingsFragment.setActivityReady(true);
		// A null error is shown too, wrapped in an Exception with a null message; only error texts
		// containing "Cancel" are suppressed.
		if (error == null || !error.contains("Cancel")) {
			settingsFragment.getHostActivity().showError(new Exception(error));
		}
	}
}
