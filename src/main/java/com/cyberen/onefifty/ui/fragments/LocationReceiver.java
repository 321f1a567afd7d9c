package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.onefifty.core.cache.LocationCallback;

/**
 * A callback to run when a new location update has been received.
 */
class LocationReceiver implements LocationCallback {

    final OFComposeFragment fragment;

    LocationReceiver(final OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(final Location location) {
        // The place lookup runs as an AsyncJob job rather than inside this callback.
        AsyncJob.doInBackground(new LocationUpdateTask(this, location));
    }

    @Override
    public void onLocationUnavailable() {

    }
}
