/*
 * Handles the result of the profile update request. On success with a picked image and a known
 * location, it chains a reverse geocode and a share post and leaves the spinner in place for
 * LocationSaveCallback. Otherwise it removes the spinner, updates the cache and navigates back. On
 * failure it removes the spinner and lets the user retry.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.services.OFLocationUpdateService;

class ProfileSaveCallback extends RequestCallback2 {
    final EditProfileFragment fragment;
    final View container;

    ProfileSaveCallback(EditProfileFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // Prefers the best last location from LocationHelper and falls back to the location saved
        // by OFLocationUpdateService; both lookups may return null.
        Location location = LocationHelper.getInstance().getBestLastLocation();

        if (location == null) {
            location = OFLocationUpdateService.loadSavedLocation(fragment.getAppContext());
        }

        // With an image but no location from either lookup, the profile is still saved with the
        // image, but no share post is made.
        if (fragment.selectedBitmap != null && location != null) {
            fragment.reverseGeocode(location, new LocationResultCallback(this, location));
        } else {
            ((ViewGroup) container.getParent())
                    .removeView(container);

            // clear the stored about text when it was left empty
            if (fragment.aboutEditText.getText().toString().trim().length() == 0) {
                AppCache.getInstance().getCurrentProfile().setAbout("");
            }

            fragment.getMainHandler().postDelayed(new ProfileReloadRunnable(this), 300);

            AppCache.getInstance().notifyUserChanged(
                    AppCache.getInstance().getCurrentProfile());
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        ((ViewGroup) container.getParent())
                .removeView(container);
        // Makes the submit button visible again after submitProfile hid it behind the spinner, and
        // the flag is restored below so another submit can run.
        fragment.submitButton.setAlpha(1f);

        ApiRequest apiRequest = (ApiRequest) request;

        fragment.getHostActivity().showError(e);
        fragment.setActivityReady(true);
    }
}
