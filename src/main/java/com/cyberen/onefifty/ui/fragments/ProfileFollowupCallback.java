/*
 * Completes the already-granted publish path. When the profile request succeeds, Facebook sharing
 * is turned on and the share buttons are refreshed, then the activity is re-enabled and the dialog
 * closed. On failure the dialog is closed, the activity re-enabled and the error shown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class ProfileFollowupCallback extends RequestCallback2 {
    final ProfileAuthCallback profileCallback;

    ProfileFollowupCallback(final ProfileAuthCallback profileCallback) {
        this.profileCallback = profileCallback;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // The flag is set first so that updateShareButtons sees the new value.
        profileCallback.publishTask.fragment.fragment.facebookShare = true;
        profileCallback.publishTask.fragment.fragment.updateShareButtons();
        profileCallback.publishTask.fragment.fragment.setActivityReady(true);
        profileCallback.publishTask.fragment.dialog.dismiss();
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        profileCallback.publishTask.fragment.dialog.dismiss();
        profileCallback.publishTask.fragment.fragment.setActivityReady(true);
        profileCallback.publishTask.fragment.fragment.getHostActivity().showError(exception);
    }
}
