/*
 * Receives the result of the Facebook link request sent from ComposeSessionCallback. Success
 * starts a profile request handled by ComposeFollowupCallback. Failure closes the dialog,
 * re-enables the activity and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class ComposeAuthCallback extends RequestCallback2 {

    final ComposeSessionCallback sessionCallback;

    ComposeAuthCallback(final ComposeSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // The link request itself is not inspected; its success alone triggers the profile fetch.
        final MyProfileRequest profileRequest = new MyProfileRequest(sessionCallback.composeFragment.getAppContext());
        profileRequest.execute(new ComposeFollowupCallback(this));
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        sessionCallback.progressDialog.dismiss();
        sessionCallback.composeFragment.setActivityReady(true);
        sessionCallback.composeFragment.getHostActivity().showError(exception);
    }
}
