// Stand-in for the Play services maps class com.google.android.gms.maps.GoogleMap (device maps service,
// replaced by a plain stand-in here): keeps the map type and camera it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private int mapType = 1;
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }
}
