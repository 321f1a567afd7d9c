/*
 * Middle step when publish_actions was already granted; the link request from
 * FacebookPermissionRunnable reports here. Success reloads the profile into
 * FacebookSyncDoneCallback; failure dismisses the dialog, sets the fragment ready and shows the
 * error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class FacebookSyncCallback extends RequestCallback2 {
	/**
	 * The only route to the fragment and dialog, through its sessionCallback.
	 */
	final FacebookPermissionRunnable permissionRunnable;

	FacebookSyncCallback(FacebookPermissionRunnable permissionRunnable) {
		this.permissionRunnable = permissionRunnable;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		MyProfileRequest myProfileRequest = new MyProfileRequest(permissionRunnable.sessionCallback.settingsFragment.getAppContext());
		myProfileRequest.execute(new FacebookSyncDoneCallback(this));
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		permissionRunnable.sessionCallback.progressDialog.dismiss();
		permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		permissionRunnable.sessionCallback.settingsFragment.getHostActivity().showError(error);
	}
}
