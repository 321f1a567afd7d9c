/*
 * Receives one location result, or notice that none could be obtained.
 */
package com.cyberen.onefifty.core.cache;

import android.location.Location;

public interface LocationCallback {
    public void onLocationUnavailable();

    public void onLocationFound(Location location);
}
