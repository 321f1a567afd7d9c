package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device location. Latitude and longitude go in the path and the body is empty.
 */
public class LocationMoveRequest extends ApiRequest {
    public String latitude;
    public String longitude;

    public LocationMoveRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected String getPath() {
        // %s writes a null id as "null".
        return String.format("/150.api/location/move/%s/%s", latitude, longitude);
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
