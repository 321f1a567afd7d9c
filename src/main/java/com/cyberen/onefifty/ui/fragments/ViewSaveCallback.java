/*
 * Finishes the signup request for SignupFragment, holding the view to remove and the button text
 * color to restore. Success removes the view, calls uploadPickedImage and sendGcmToken, uploads
 * the best known location, schedules the permission request and tracks the stage. Failure removes
 * the view, restores the color, shows the error and marks the activity ready.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.cache.AdTracker;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;

class ViewSaveCallback extends RequestCallback2 {
    final SignupFragment owner;
    final View view;
    /**
     * Color put back on createAccountButton when the request fails.
     */
    final int color;

    ViewSaveCallback(SignupFragment owner, View view, int color) {
        this.owner = owner;
        this.view = view;
        this.color = color;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);

        owner.uploadPickedImage();
        owner.sendGcmToken();

        Location location = LocationHelper.getInstance().getBestLastLocation();
        // A missing live location falls back to the saved one. With neither available, the upload
        // is skipped.
        if (location == null) location = OFLocationUpdateService.loadSavedLocation(owner.getAppContext());
        if (location != null) {
            OFLocationUpdateService.uploadLocation(owner.getAppContext(), location);
        }

        // The 300 ms delay places the permission request after the view removal and the upload
        // calls above.
        owner.getMainHandler().postDelayed(new ViewSaveRunnable(this), 300);

        AdTracker.trackLtvStage1(owner.getAppContext());
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        owner.createAccountButton.setTextColor(color);
        ApiRequest r = (ApiRequest) request;
        owner.getHostActivity().showError(e);
        owner.setActivityReady(true);
    }
}
