/*
 * Final step of the publish-permission chain. Once the profile request succeeds, it enables
 * Facebook sharing, refreshes the share buttons, re-enables the activity and closes the dialog. On
 * failure it closes the dialog, re-enables the activity and reports the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class AuthStepTwoCallback extends RequestCallback2 {
    /**
     * The fragment and the progress dialog are both reached through
     * statusCallback.publishTask.fragment.
     */
    final AuthStepOneCallback authCallback;

    AuthStepTwoCallback(final AuthStepOneCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // The flag is set before updateShareButtons so the refresh sees the new value.
        authCallback.statusCallback.publishTask.fragment.fragment.facebookShare = true;
        authCallback.statusCallback.publishTask.fragment.fragment.updateShareButtons();

        // Both outcomes leave the activity re-enabled and the dialog closed.
        authCallback.statusCallback.publishTask.fragment.fragment.setActivityReady(true);
        authCallback.statusCallback.publishTask.fragment.dialog.dismiss();
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        authCallback.statusCallback.publishTask.fragment.dialog.dismiss();
        authCallback.statusCallback.publishTask.fragment.fragment.setActivityReady(true);
        authCallback.statusCallback.publishTask.fragment.fragment.getHostActivity().showError(exception);
    }
}
