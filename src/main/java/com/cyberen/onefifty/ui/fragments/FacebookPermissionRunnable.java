/*
 * Runs 500 ms after FacebookSessionCallback2 sees an opened session, and makes sure
 * publish_actions is granted before linking. When the permission is missing, the shared permission
 * list is replaced by that one permission and requested, and FacebookPermissionCallback continues.
 * When it is granted, the access token is linked at once and FacebookSyncCallback continues.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.LinkFacebookRequest;

class FacebookPermissionRunnable implements Runnable {
	final FacebookSessionCallback2 sessionCallback;

	FacebookPermissionRunnable(FacebookSessionCallback2 sessionCallback) {
		this.sessionCallback = sessionCallback;
	}

	@Override
	public void run () {

		Session session = Session.getActiveSession();
		Logger.logDebug("#### permissions : " + session.getPermissions());

		if (!session.isPermissionGranted("publish_actions")) {

			Logger.logDebug("#### publish access");
			// Clearing changes the list that FacebookSessionCallback2 holds, which connectFacebook
			// created.
			sessionCallback.permissions.clear();
			sessionCallback.permissions.add("publish_actions");
			Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(sessionCallback.settingsFragment.getHostActivity(), sessionCallback.permissions);
			request.setCallback(new FacebookPermissionCallback(this));
			session.requestNewPublishPermissions(request);

		} else {
			LinkFacebookRequest linkFacebookRequest = new LinkFacebookRequest(sessionCallback.settingsFragment.getAppContext());
			linkFacebookRequest.secret = session.getAccessToken();
			linkFacebookRequest.execute(new FacebookSyncCallback(this));
		}
	}
}
