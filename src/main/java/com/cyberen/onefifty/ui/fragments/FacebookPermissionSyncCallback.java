/*
 * Middle step of the path that had to request publish_actions. After the Facebook link succeeds it
 * reloads the profile and hands the result to FacebookPermissionSyncDoneCallback. On failure it
 * dismisses the dialog, sets the fragment ready and shows the error, reaching both through the
 * chain back to FacebookSessionCallback2.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class FacebookPermissionSyncCallback extends RequestCallback2 {

	final FacebookPermissionCallback permissionCallback;

	FacebookPermissionSyncCallback(FacebookPermissionCallback callback) {
		permissionCallback = callback;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		MyProfileRequest myProfileRequest = new MyProfileRequest(permissionCallback.permissionRunnable.sessionCallback.settingsFragment.getAppContext());
		myProfileRequest.execute(new FacebookPermissionSyncDoneCallback(this));
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		permissionCallback.permissionRunnable.sessionCallback.progressDialog.dismiss();
		permissionCallback.permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		permissionCallback.permissionRunnable.sessionCallback.settingsFragment.getHostActivity().showError(error);
	}
}
