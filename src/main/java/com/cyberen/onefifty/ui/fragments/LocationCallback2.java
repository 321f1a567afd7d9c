/*
 * Receives a place name from reverse geocoding, delivered on the main thread.
 */
package com.cyberen.onefifty.ui.fragments;

public interface LocationCallback2 {
    void onLocationResolved(String locationName);
}
