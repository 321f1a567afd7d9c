/*
 * Finishes the signup request for SignupRequestCallback, reading its view, textColor and fragment.
 * Both outcomes first remove owner.view from its parent. Success then runs the follow-up calls and
 * schedules the permission request, while failure restores the button color, shows the error and
 * marks the activity ready.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.cache.AdTracker;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;

class SaveCallback extends RequestCallback2 {
    final SignupRequestCallback owner;

    SaveCallback(SignupRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        ViewGroup parent = (ViewGroup) owner.view.getParent();
        // Requires owner.view to still have a parent, because that parent is cast and used
        // directly.
        parent.removeView(owner.view);

        owner.fragment.uploadPickedImage();
        owner.fragment.sendGcmToken();

        Location location = LocationHelper.getInstance().getBestLastLocation();
        // Falls back to the saved location when the helper has none. If both are null, no location
        // is uploaded.
        if (location == null) location = OFLocationUpdateService.loadSavedLocation(owner.fragment.getAppContext());
        if (location != null) {
            OFLocationUpdateService.uploadLocation(owner.fragment.getAppContext(), location);
        }

        // The permission request waits 300 ms on the main handler, after the upload calls above
        // have been made.
        owner.fragment.getMainHandler().postDelayed(new PostSaveRunnable(this), 300);

        AdTracker.trackLtvStage1(owner.fragment.getAppContext());
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        ViewGroup parent = (ViewGroup) owner.view.getParent();
        parent.removeView(owner.view);
        owner.fragment.createAccountButton.setTextColor(owner.textColor);
        ApiRequest r = (ApiRequest) request;
        owner.fragment.getHostActivity().showError(e);
        owner.fragment.setActivityReady(true);
    }
}
