/*
 * Runs when the publish-permission request finishes. It sends the session's access token in a
 * Facebook link request, and the result goes to AuthStepOneCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.facebook.SessionState;
import com.cyberen.onefifty.core.api.LinkFacebookRequest;

class PublishStatusCallback implements Session.StatusCallback {

    final PublishPermissionRunnable publishTask;

    PublishStatusCallback(final PublishPermissionRunnable publishTask) {
        this.publishTask = publishTask;
    }

    @Override
    public void call(final Session session, final SessionState sessionState, final Exception e) {
        // The session state and exception are not checked, so every call sends the link request.
        final LinkFacebookRequest linkRequest = new LinkFacebookRequest(publishTask.fragment.fragment.getAppContext());
        linkRequest.secret = session.getAccessToken();
        linkRequest.execute(new AuthStepOneCallback(this));

    }
}
