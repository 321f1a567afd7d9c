/*
 * Background job that turns a Location into a short place name and delivers it on the main thread.
 * It asks the platform Geocoder for up to three addresses and retries lookups that fail or yield
 * nothing. It then posts DeliverLocationName, or DeliverUnknownLocation if setup throws, and both
 * call callback.onLocationResolved. The fragment is used only for its application context. With a
 * null callback the lookup still runs, but nothing is delivered.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.arasthel.asyncjob.AsyncJob.OnBackgroundJob;
import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;

import java.util.List;

class ReverseGeocodeTask implements OnBackgroundJob {

    final EditProfileFragment fragment;
    final Location location;
    final LocationCallback2 callback;

    ReverseGeocodeTask(EditProfileFragment fragment, Location location, LocationCallback2 callback) {
        this.fragment = fragment;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void doOnBackground() {
        try {
            Geocoder geocoder = new Geocoder(fragment.getAppContext());
            int retryCount = 0;
            String location = null;
            // Retries with no pause between attempts. retryCount is checked after each attempt and
            // the loop breaks once it reaches 4, so there are at most five lookups.
            while (location == null) {
                try {
                    List<Address> addressList = geocoder.getFromLocation(this.location.getLatitude(), this.location.getLongitude(), 3);
                    // A non-empty sub-admin area wins and ends the scan. Otherwise the last
                    // non-empty admin area seen stands. For example, admin area "X" on the first
                    // address and sub-admin area "Y" on the second gives "Y".
                    for (Address address : addressList) {
                        if (address.getAdminArea() != null && address.getAdminArea().length() > 0) {
                            location = address.getAdminArea();
                        }
                        if (address.getSubAdminArea() != null && address.getSubAdminArea().length() > 0) {
                            location = address.getSubAdminArea();
                            break;
                        }
                        Logger.logDebug("#### : " + address.toString());
                    }
                    // no area found, fall back to the country name
                    if (location == null) {
                        // When several addresses carry a country name, the last non-empty one is
                        // kept.
                        for (Address address : addressList) {
                            if (address.getCountryName() != null && address.getCountryName().length() > 0) {
                                location = address.getCountryName();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged, and it still counts as one attempt.
                    Logger.logError(e);
                }
                if (retryCount > 3) break;
                retryCount++;
                Logger.logDebug("#### retry count : "+retryCount);
            }

            // A name that is null or only whitespace becomes the fixed fallback text.
            if (location == null || location.trim().length() == 0) {
                location = "Unknown Location";
            }
            if (callback != null) {
                AsyncJob.doOnMainThread(new DeliverLocationName(this, location));
            }

        } catch (Exception e) {
            Logger.logError(e);
            if (callback != null) {
                AsyncJob.doOnMainThread(new DeliverUnknownLocation(this));
            }
        }
    }
}
