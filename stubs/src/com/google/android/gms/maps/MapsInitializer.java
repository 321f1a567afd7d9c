// Stand-in for the Play services maps class com.google.android.gms.maps.MapsInitializer (device maps
// service, replaced by a plain stand-in here): there is nothing to load, so it answers success (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
