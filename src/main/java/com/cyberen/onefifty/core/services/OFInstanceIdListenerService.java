/*
 * On a token refresh, fetches a GCM token from InstanceID and sends it to the server through
 * RegisterGcmRequest, together with the device UUID; the outcome goes to InstanceIdResultListener.
 * Nothing is sent when the token is null, equals the cached GCM id, or no user identifier or
 * client secret is available. An IOException from getToken is logged.
 */
package com.cyberen.onefifty.core.services;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.core.api.RegisterGcmRequest;
import com.cyberen.onefifty.core.cache.AppCache;

import java.io.IOException;

public class OFInstanceIdListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {

		InstanceID instanceId = InstanceID.getInstance(this);
		try {
			String instanceToken = instanceId.getToken("YOUR_GCM_SENDER_ID", "GCM", null);

			String previousToken = AppCache.getInstance().getGcmId(this.getBaseContext(), false);

			if (instanceToken == null || instanceToken.equals(previousToken)) return;

			Context applicationContext = OFApplication.getInstance().getBaseContext();
			RegisterGcmRequest request = new RegisterGcmRequest(applicationContext);
			String username = RegisterGcmRequest.getUserIdentifier(applicationContext);
			String clientSecret = RegisterGcmRequest.getSecretFor(applicationContext, username);
			// Registration needs both a stored user identifier and its secret; if either is
			// missing, the new token is not sent.
			if (username == null || clientSecret == null) return;

			request.uuid = AppCache.getInstance().getDeviceUuid(applicationContext);
			request.gcmId = instanceToken;
			OFInstanceIdListenerService service = this;
			request.execute(new InstanceIdResultListener(service));

		} catch (IOException e) {
			Logger.logError(e);
		}
	}
}
