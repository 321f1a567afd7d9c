/*
 * Singleton that gets a device location for callers. A last-known fix under five minutes old is
 * returned at once; otherwise one update is requested from the first usable provider. Waiting
 * callbacks are queued and answered together in onLocationChanged, which runs from the provider or
 * from LocationTimeoutTask when nothing arrives within about five seconds. The updating flag and
 * requestTime are shared with that timeout thread.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper implements LocationListener {

    private ArrayList<LocationCallback> callbacks = new ArrayList<>();

    private Location lastLocation;
    private LocationManager locationManager;

    /**
     * Package-visible for LocationTimeoutTask, which polls updating and stops once it is false.
     */
    boolean updating;
    long requestTime;

    private static volatile LocationHelper instance = null;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The LocationManager is taken from the first Context passed in and kept for later calls.
     */
    public void requestLocation(Context ctx, LocationCallback callback,
                                boolean useGps) {
        if (locationManager == null) {
            locationManager = (LocationManager) ctx
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        Location currentLocation = getBestLastLocation();
        // Fresh means under 300,000 ms old; for example, a fix taken 4 minutes ago is returned at
        // once and no update is requested.
        if (currentLocation != null
                && System.currentTimeMillis()
                - currentLocation.getTime() < (5 * 60 * 1000)) {
            if (callback != null)
                callback.onLocationFound(currentLocation);
        } else {
            updating = true;
            // Providers are tried in the order network, then GPS only when useGps is set, then
            // passive, and the first enabled one is used.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
            } else if (useGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
            } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, this, null);
            } else {
                // With no enabled provider, answers at once with the stale fix if there is one,
                // else with unavailable, and does not queue the callback.
                updating = false;
                if (callback != null) {
                    if (currentLocation == null)
                        callback.onLocationUnavailable();
                    else
                        callback.onLocationFound(currentLocation);
                }
                return;
            }

            if (callback != null) {
                synchronized (callbacks) {
                    callbacks.add(callback);
                }
            }

            requestTime = System.currentTimeMillis();
            // Every request that reaches here starts its own timeout thread.
            new Thread(new LocationTimeoutTask(this)).start();
        }
    }

    /**
     * Picks the most recent fix among lastLocation and each provider's last-known location. A null
     * from a provider never replaces an existing result, and a tie keeps the earlier one. Returns
     * null before requestLocation has set the LocationManager.
     */
    public Location getBestLastLocation() {
        if (locationManager == null) return null;

        Location bestResult = lastLocation;
        List<String> matchingProviders = locationManager.getAllProviders();

        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (bestResult != null
                    && (location == null || bestResult.getTime() >= location.getTime())) {
                continue;
            }

            bestResult = location;
        }

        lastLocation = bestResult;
        return bestResult;
    }

    @Override
    public void onLocationChanged(Location location) {
        // updating is cleared first so the timeout thread stops polling, and removeUpdates cancels
        // any request still pending.
        updating = false;
        if (locationManager != null) {
            synchronized (LocationHelper.class) {
                locationManager.removeUpdates(this);
            }
        }
        synchronized (callbacks) {
            // A null location, which the timeout passes when no fix exists, reports unavailable to
            // each queued callback. The list is cleared either way, so each callback is answered
            // once.
            if (location == null) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationUnavailable();
                }
                callbacks.clear();
            } else {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationFound(location);
                }
                callbacks.clear();
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }
}
