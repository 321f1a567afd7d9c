/*
 * Makes sure the active Facebook session can publish, then links it. If publish_actions is
 * missing, it asks for it with a new-permissions request; the callback, PublishStatusCallback,
 * links the account afterward. If the permission is already granted, it sends the link request at
 * once, handled by ProfileAuthCallback. Both paths end in a profile fetch that turns on sharing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.LinkFacebookRequest;

/**
 * A Runnable to handle the initial request for publishing permissions.
 */
class PublishPermissionRunnable implements Runnable {

    final FacebookSessionCallback fragment;

    PublishPermissionRunnable(final FacebookSessionCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Session session = Session.getActiveSession();
        Logger.logDebug("#### permissions : " + session.getPermissions());

        if (!session.isPermissionGranted("publish_actions")) {
            Logger.logDebug("#### publish access");

            // The shared list is cleared first so the request asks for publish_actions alone.
            fragment.list.clear();
            fragment.list.add("publish_actions");

            final Session.NewPermissionsRequest newPermissionsRequest =
                    new Session.NewPermissionsRequest(
                            fragment.fragment.getHostActivity(), fragment.list);

            newPermissionsRequest.setCallback(new PublishStatusCallback(this));
            session.requestNewPublishPermissions(newPermissionsRequest);
        } else {
            final LinkFacebookRequest linkRequest = new LinkFacebookRequest(fragment.fragment.getAppContext());
            linkRequest.secret = session.getAccessToken();
            linkRequest.execute(new ProfileAuthCallback(this));
        }
    }
}
