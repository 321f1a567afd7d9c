/*
 * Ends the compose-screen Facebook link chain. After the profile request succeeds, it turns on
 * Facebook sharing for OFComposeFragment, refreshes the share buttons, re-enables the activity and
 * dismisses the progress dialog. A failure dismisses the dialog, re-enables the activity and shows
 * the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class ComposeFollowupCallback extends RequestCallback2 {

    final ComposeAuthCallback authCallback;

    ComposeFollowupCallback(final ComposeAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // The flag is set before updateShareButtons so the refresh sees it.
        authCallback.sessionCallback.composeFragment.facebookShare = true;
        authCallback.sessionCallback.composeFragment.updateShareButtons();

        // Both outcomes end with the activity re-enabled and the dialog closed.
        authCallback.sessionCallback.composeFragment.setActivityReady(true);
        authCallback.sessionCallback.progressDialog.dismiss();
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        authCallback.sessionCallback.progressDialog.dismiss();
        authCallback.sessionCallback.composeFragment.setActivityReady(true);
        authCallback.sessionCallback.composeFragment.getHostActivity().showError(exception);
    }
}
