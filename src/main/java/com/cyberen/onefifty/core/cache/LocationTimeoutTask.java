/*
 * Watchdog for a LocationHelper request. It polls every 300 ms, and once more than 5000 ms pass
 * since requestTime with updating still set, it answers the waiting callbacks with the best
 * last-known location or null.
 */
package com.cyberen.onefifty.core.cache;

import android.location.Location;

import com.cyberen.logging.Logger;

class LocationTimeoutTask implements Runnable {

    final LocationHelper helper;

    LocationTimeoutTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        while (helper.updating) {
            if (System.currentTimeMillis() - helper.requestTime > (5 * 1000)) {
                Location location = helper.getBestLastLocation();
                // The fallback fix is stamped with the current time, so the next requestLocation
                // treats it as fresh for five minutes.
                if (location != null)
                    location.setTime(System.currentTimeMillis());
                helper.onLocationChanged(location);
                break;
            } else {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Logger.logError(e);
                }
            }
        }
    }
}
