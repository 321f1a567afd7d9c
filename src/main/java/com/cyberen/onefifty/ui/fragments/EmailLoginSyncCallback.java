/*
 * Second step of the Instagram link flow. A successful link request triggers a MyProfileRequest,
 * whose result goes to EmailLoginSyncDoneCallback. A failed link dismisses the dialog, sets the
 * fragment ready and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class EmailLoginSyncCallback extends RequestCallback2 {
	final EmailLoginCallback loginCallback;

	EmailLoginSyncCallback(EmailLoginCallback callback) {
		loginCallback = callback;
	}

	@Override
	public void onSuccess(AsyncRequest request) {
		MyProfileRequest myProfileRequest = new MyProfileRequest(loginCallback.settingsFragment.getAppContext());
		myProfileRequest.execute(new EmailLoginSyncDoneCallback(this));
	}

	@Override
	public void onFailure(AsyncRequest request, Exception error) {
		loginCallback.progressDialog.dismiss();
		loginCallback.settingsFragment.setActivityReady(true);
		loginCallback.settingsFragment.getHostActivity().showError(error);
	}
}
