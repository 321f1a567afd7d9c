/*
 * Background job that turns a Location into a place name with the Android Geocoder, retrying
 * failed or empty lookups, and delivers the result to a LocationCallback on the main thread. Any
 * failure ends in the string "Unknown Location" rather than an error reaching the callback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.cyberen.logging.Logger;

import java.util.List;

class LocationLookupTask implements com.arasthel.asyncjob.AsyncJob.OnBackgroundJob {

    final OFComposeFragment fragment;
    final Location location;
    final LocationCallback callback;

    LocationLookupTask(OFComposeFragment fragment, Location location,
                       LocationCallback callback) {
        this.fragment = fragment;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void doOnBackground() {
        try {
            Geocoder geocoder = new Geocoder(fragment.getAppContext());

            String resultLocation = null;

            int count = 0;
            // Up to five lookups run back to back: count is tested after each try, so the tries at
            // count 0 to 3 continue and the one at count 4 breaks.
            while (resultLocation == null) {
                try {
                    // At most three addresses are asked for; a thrown exception, including a
                    // NullPointerException when the list is null, is logged and the loop tries
                    // again.
                    List<Address> addresses = geocoder.getFromLocation(
                            location.getLatitude(),
                            location.getLongitude(), 3);

                    // check state first
                    for (Address address : addresses) {
                        // Admin area does not stop the scan, so a later address can overwrite it;
                        // the first non-empty subAdminArea wins outright. Example: A with admin
                        // area only, B with admin and sub area gives B's subAdminArea.
                        if (address.getAdminArea() != null && address
                                .getAdminArea().length() > 0) {
                            resultLocation = address.getAdminArea();
                        }

                        // subAdminArea (county) is more specific than
                        // adminArea (state)
                        if (address.getSubAdminArea() != null && address
                                .getSubAdminArea().length() > 0) {
                            resultLocation = address.getSubAdminArea();
                            break;
                        }
                    }

                    // if not found, check country
                    if (resultLocation == null) {
                        // No break here, so the last address with a non-empty country name is
                        // kept.
                        for (Address address : addresses) {
                            if (address.getCountryName() != null && address
                                    .getCountryName().length() > 0) {
                                resultLocation = address.getCountryName();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }

                if (count > 3) {
                    break;
                }
                count++;
            }

            // Also covers a whitespace-only name, which ended the loop as non-null but is replaced
            // here.
            if (resultLocation == null || resultLocation.trim().length() == 0) {
                resultLocation = "Unknown Location";
            }

            if (callback != null) {
                final String loc = resultLocation;
                com.arasthel.asyncjob.AsyncJob.doOnMainThread(new NotifyLocationTask(this, loc));
            }

        } catch (Exception e) {
            Logger.logError(e);
            if (callback != null) {
                com.arasthel.asyncjob.AsyncJob.doOnMainThread(new NotifyUnknownLocationTask(this));
            }
        }
    }
}
