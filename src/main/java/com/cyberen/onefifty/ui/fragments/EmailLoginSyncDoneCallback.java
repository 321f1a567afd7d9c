package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

/**
 * Last step of the Instagram link flow. Both outcomes dismiss the dialog and call
 * setActivityReady(true), so the flow always leaves the progress state.
 */
class EmailLoginSyncDoneCallback extends RequestCallback2 {
	final EmailLoginSyncCallback syncCallback;

	EmailLoginSyncDoneCallback(EmailLoginSyncCallback callback) {
		syncCallback = callback;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		syncCallback.loginCallback.settingsFragment.recyclerView.getAdapter().notifyDataSetChanged();
		syncCallback.loginCallback.settingsFragment.setActivityReady(true);
		syncCallback.loginCallback.progressDialog.dismiss();
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		syncCallback.loginCallback.progressDialog.dismiss();
		syncCallback.loginCallback.settingsFragment.setActivityReady(true);
		syncCallback.loginCallback.settingsFragment.getHostActivity().showError(error);
	}
}
