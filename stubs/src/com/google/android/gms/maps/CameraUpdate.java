// Stand-in for the Play services maps class com.google.android.gms.maps.CameraUpdate (device maps service,
// replaced by a plain stand-in here): a camera move, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
