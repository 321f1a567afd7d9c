// Stand-in for the Play services maps class com.google.android.gms.maps.model.LatLng (device maps service,
// replaced by a plain stand-in here).
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
