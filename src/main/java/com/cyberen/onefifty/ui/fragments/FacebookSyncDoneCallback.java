/*
 * After the profile reload on the path where Facebook permission was already granted, refreshes
 * the settings list's adapter, then sets the fragment ready and closes the spinner. On failure it
 * shows the error instead of refreshing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

/**
 * Last step of the path where publish_actions was already granted. Both success and failure
 * dismiss the dialog and call setActivityReady(true).
 */
class FacebookSyncDoneCallback extends RequestCallback2 {
	/**
	 * Reaches the fragment and dialog through FacebookSyncCallback, FacebookPermissionRunnable and
	 * FacebookSessionCallback2.
	 */
	final FacebookSyncCallback syncCallback;

	FacebookSyncDoneCallback(FacebookSyncCallback callback) {
		syncCallback = callback;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		// recyclerView is assigned in onViewCreated, so this needs the fragment's view to have
		// been created.
		syncCallback.permissionRunnable.sessionCallback.settingsFragment.recyclerView.getAdapter().notifyDataSetChanged();
		syncCallback.permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		syncCallback.permissionRunnable.sessionCallback.progressDialog.dismiss();
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		syncCallback.permissionRunnable.sessionCallback.progressDialog.dismiss();
		syncCallback.permissionRunnable.sessionCallback.settingsFragment.setActivityReady(true);
		syncCallback.permissionRunnable.sessionCallback.settingsFragment.getHostActivity().showError(error);
	}
}
