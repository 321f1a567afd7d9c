/*
 * Runs after login, once the profile request finishes. On success it removes the spinner and
 * registers the push id. It then uploads the best known location if there is one, and after 300 ms
 * opens the next screen through ShowGroupRunnable. On failure it shows the error, removes the
 * spinner, restores the button's text color and sets the ready flag back to true for another
 * attempt.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;

class PostLoginCallback extends RequestCallback2 {

    final LoginCallback loginCallback;

    PostLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(AsyncRequest r) {

        ((ViewGroup) loginCallback.container.getParent()).removeView(loginCallback.container);

        loginCallback.fragment.registerGcmId();

        Location location = LocationHelper.getInstance().getBestLastLocation();

        // Falls back to the location saved by the update service when LocationHelper has none; if
        // both are null, nothing is uploaded.
        if (location == null) {

            location = OFLocationUpdateService.loadSavedLocation(loginCallback.fragment.getAppContext());
        }

        if (location != null) {

            OFLocationUpdateService.uploadLocation(loginCallback.fragment.getAppContext(), location);
        }

        loginCallback.fragment.getMainHandler().postDelayed(new ShowGroupRunnable(this), 300);
    }

    @Override
    public void onFailure(AsyncRequest r, Exception e) {

        ((MyProfileRequest) r).getErrorCode();

        loginCallback.fragment.getHostActivity().showError(e);

        ((ViewGroup) loginCallback.container.getParent()).removeView(loginCallback.container);
        loginCallback.fragment.loginButton.setTextColor(loginCallback.originalTextColor);
        loginCallback.fragment.setActivityReady(true);
    }
}
