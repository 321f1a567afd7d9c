/*
 * Runs once the profile save has succeeded with a picked image and the location has been
 * reverse-geocoded. It builds a SharePost with that image, the current time in milliseconds as a
 * string, the coordinates and the resolved place name, and sends it with LocationSaveCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;

import com.cyberen.onefifty.core.api.SharePost;

class LocationResultCallback implements LocationCallback2 {
    final ProfileSaveCallback parent;
    final Location location;

    LocationResultCallback(ProfileSaveCallback parent, Location location) {
        this.parent = parent;
        this.location = location;
    }

    @Override
    public void onLocationResolved(String placeName) {
        SharePost post = new SharePost(parent.fragment.getHostActivity());
        post.image = parent.fragment.selectedBitmap;
        post.timestamp = "" + System.currentTimeMillis();

        // Coordinates are left unset when no location was given.
        if (location != null) {
            post.latitude = "" + location.getLatitude();
            post.longitude = "" + location.getLongitude();
        }

        post.shareType = "0";
        post.placeName = placeName;
        post.postType = "1";

        post.execute(new LocationSaveCallback(this));
    }
}
