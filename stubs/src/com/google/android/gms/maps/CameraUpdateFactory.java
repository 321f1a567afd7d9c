// Stand-in for the Play services maps class com.google.android.gms.maps.CameraUpdateFactory (device maps
// service, replaced by a plain stand-in here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
