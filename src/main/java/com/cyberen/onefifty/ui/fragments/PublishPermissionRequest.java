/*
 * Runs on the main handler 500 ms after the Facebook session opens. It asks for publish_actions
 * when not yet granted, then continues to fetchFacebookProfile either directly or through
 * PublishPermissionCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.cyberen.logging.Logger;

class PublishPermissionRequest implements Runnable {
    final FacebookSessionCallback3 sessionCallback;

    PublishPermissionRequest(FacebookSessionCallback3 sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void run() {
        Session session = Session.getActiveSession();

        Logger.logDebug("#### permissions : " + session.getPermissions());

        if (!session.isPermissionGranted("publish_actions")) {
            Logger.logDebug("#### publish access");

            // The shared list is emptied and refilled, so this request asks only for
            // publish_actions, not the read permissions it held before.
            sessionCallback.permissions.clear();
            sessionCallback.permissions.add("publish_actions");
            Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(sessionCallback.fragment.getHostActivity(), sessionCallback.permissions);
            request.setCallback(new PublishPermissionCallback(this));
            session.requestNewPublishPermissions(request);
        } else {
            sessionCallback.fragment.fetchFacebookProfile(sessionCallback.view, session, sessionCallback.errorColor);
        }
    }
}
