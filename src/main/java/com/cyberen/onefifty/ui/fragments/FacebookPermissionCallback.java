/*
 * Session status callback for the publish_actions request that FacebookPermissionRunnable makes.
 * It sends the session's access token in a LinkFacebookRequest and passes the result to
 * FacebookPermissionSyncCallback, reading only the session argument.
 */
package com.cyberen.onefifty.ui.fragments;

import com.facebook.Session;
import com.facebook.SessionState;
import com.cyberen.onefifty.core.api.LinkFacebookRequest;

class FacebookPermissionCallback implements Session.StatusCallback {
	final FacebookPermissionRunnable permissionRunnable;

	FacebookPermissionCallback(FacebookPermissionRunnable permissionRunnable) {
		this.permissionRunnable = permissionRunnable;
	}

	@Override
	public void call (Session session, SessionState state, Exception exception) {
		LinkFacebookRequest linkFacebookRequest = new LinkFacebookRequest(permissionRunnable.sessionCallback.settingsFragment.getAppContext());
		linkFacebookRequest.secret = session.getAccessToken();
		linkFacebookRequest.execute(new FacebookPermissionSyncCallback(this));
	}
}
