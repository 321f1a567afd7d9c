/*
 * Receives Facebook session status changes for the flow that connectFacebook starts. It holds the
 * fragment, permission list and spinner that every later step in the Facebook link chain reaches
 * back to. An opened session without an error schedules FacebookPermissionRunnable; token-update
 * states are ignored.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.Session;
import com.facebook.SessionState;
import com.cyberen.onefifty.core.api.MyProfileRequest;

import java.util.ArrayList;

class FacebookSessionCallback2 implements Session.StatusCallback {
	final SettingsFragment settingsFragment;
	final ArrayList permissions;
	final MaterialDialog progressDialog;

	FacebookSessionCallback2(SettingsFragment settingsFragment, ArrayList permissions, MaterialDialog progressDialog) {
		this.settingsFragment = settingsFragment;
		this.permissions = permissions;
		this.progressDialog = progressDialog;
	}

	@Override
	public void call (final Session session, final SessionState state, final Exception exception) {
		if (exception != null) {
			Exception newException = exception;
			// Connection failures are converted through toRequestException of a fresh
			// MyProfileRequest before being shown.
			if (exception.getMessage() != null && exception.getMessage().contains("CONNECTION_FAILURE")) {
				MyProfileRequest request = new MyProfileRequest(settingsFragment.getAppContext());
				newException = request.toRequestException(exception);
			}
			// The dialog and ready flag are reset only for a closed state; an error on a session
			// that is not closed changes neither.
			if (state.isClosed()) {
				progressDialog.dismiss();
				settingsFragment.setActivityReady(true);
			}
			if (newException.getMessage() == null || !newException.getMessage().contains("canceled")) {
				if (state.isClosed()) {
					settingsFragment.getHostActivity().showError(newException);
				}
			}

		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			// nothing to do on token updates
		} else {
			if (session.isOpened()) {
				settingsFragment.getMainHandler().postDelayed(new FacebookPermissionRunnable(this), 500);
			}
		}
	}
}
