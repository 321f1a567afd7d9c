/*
 * Handles the result of the Facebook link request sent from PublishStatusCallback. On success it
 * chains a profile request whose result goes to AuthStepTwoCallback. On failure it dismisses the
 * progress dialog, re-enables the activity and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class AuthStepOneCallback extends RequestCallback2 {
    final PublishStatusCallback statusCallback;

    AuthStepOneCallback(final PublishStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // The link request's reply is not read; only its success triggers the profile fetch.
        final MyProfileRequest profileRequest = new MyProfileRequest(statusCallback.publishTask.fragment.fragment.getAppContext());
        profileRequest.execute(new AuthStepTwoCallback(this));
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        statusCallback.publishTask.fragment.dialog.dismiss();
        statusCallback.publishTask.fragment.fragment.setActivityReady(true);
        statusCallback.publishTask.fragment.fragment.getHostActivity().showError(exception);
    }
}
