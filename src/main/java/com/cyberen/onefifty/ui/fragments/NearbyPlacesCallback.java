/*
 * Replaces the compose fragment's place list with the places returned by a nearby-places request,
 * then redraws them. Failures leave the list untouched.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.NearbyPlacesTask;
import java.util.Collections;

class NearbyPlacesCallback extends RequestCallback2 {
    final LocationUpdateTask task;

    NearbyPlacesCallback(final LocationUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(final AsyncRequest request) {
        task.listener.fragment.places.clear();
        final NearbyPlacesTask nearbyRequest = (NearbyPlacesTask)request;
        task.listener.fragment.places.addAll(nearbyRequest.places);

        // The first place returned becomes the selection before the list is reversed. With places
        // A, B, C, the selection is A while the rendered order is C, B, A.
        if (task.listener.fragment.places.size() > 0) {
            task.listener.fragment.selectedPlace = task.listener.fragment.places.get(0);
        }

        Collections.reverse(task.listener.fragment.places);
        task.listener.fragment.renderPlaces();
    }

    @Override
    public void onFailure(final AsyncRequest request, final Exception exception) {
        // Failures are ignored; the place list stays as it was.
    }
}
