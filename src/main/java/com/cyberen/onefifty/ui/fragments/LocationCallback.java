/*
 * Receives a place name; LocationLookupTask never passes it null or blank.
 */
package com.cyberen.onefifty.ui.fragments;

public interface LocationCallback {
    void onLocationResolved(String location);
}
