/*
 * Runs as an AsyncJob background job for one location fix. It starts a nearby-places request, and
 * the result goes to NearbyPlacesCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.cyberen.onefifty.core.api.NearbyPlacesTask;

/**
 * A task that requests the places near the new location.
 */
class LocationUpdateTask implements OnBackgroundJob {

    final LocationReceiver listener;
    final Location location;

    LocationUpdateTask(final LocationReceiver listener, final Location location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void doOnBackground() {
        final NearbyPlacesTask nearbyTask = new NearbyPlacesTask(listener.fragment.getHostActivity());
        // Coordinates are passed as decimal strings built by string concatenation; for example,
        // 51.5 becomes "51.5".
        nearbyTask.latitude = "" + location.getLatitude();
        nearbyTask.longitude = "" + location.getLongitude();
        nearbyTask.execute(new NearbyPlacesCallback(this));
    }
}
