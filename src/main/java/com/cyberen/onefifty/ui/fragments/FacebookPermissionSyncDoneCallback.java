package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

/**
 * Last step of the path that had to request publish_actions; FacebookSyncDoneCallback is the
 * matching end when it was already granted. Both outcomes dismiss the dialog and call
 * setActivityReady(true).
 */
class FacebookPermissionSyncDoneCallback extends RequestCallback2 {

	final FacebookPermissionSyncCallback permissionSyncCallback;

	FacebookPermissionSyncDoneCallback(FacebookPermissionSyncCallback callback) {
		permissionSyncCallback = callback;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.settingsFragment.recyclerView.getAdapter().notifyDataSetChanged();
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.progressDialog.dismiss();
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.progressDialog.dismiss();
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		permissionSyncCallback.permissionCallback.permissionRunnable.sessionCallback.settingsFragment.getHostActivity().showError(error);
	}
}
