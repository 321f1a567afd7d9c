/*
 * Runs when the publish permission request completes and continues to fetchFacebookProfile
 * whatever the state or exception, so a declined request still proceeds to registration.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.facebook.SessionState;

class PublishPermissionCallback implements Session.StatusCallback {
    final PublishPermissionRequest request;

    PublishPermissionCallback(PublishPermissionRequest request) {
        this.request = request;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        request.sessionCallback.fragment.fetchFacebookProfile(request.sessionCallback.view, session, request.sessionCallback.errorColor);
    }
}
