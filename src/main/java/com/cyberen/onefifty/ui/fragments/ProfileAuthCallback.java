/*
 * Handles the link request sent by PublishPermissionRunnable when publish permission is already
 * granted. Success starts a profile request handled by ProfileFollowupCallback. Failure closes the
 * dialog, re-enables the activity and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class ProfileAuthCallback extends RequestCallback2 {

    final PublishPermissionRunnable publishTask;

    ProfileAuthCallback(final PublishPermissionRunnable publishTask) {
        this.publishTask = publishTask;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        // Only the success of the link request matters here; its contents are not read.
        final MyProfileRequest profileRequest = new MyProfileRequest(publishTask.fragment.fragment.getAppContext());
        profileRequest.execute(new ProfileFollowupCallback(this));
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        publishTask.fragment.dialog.dismiss();
        publishTask.fragment.fragment.setActivityReady(true);
        publishTask.fragment.fragment.getHostActivity().showError(exception);
    }
}
