package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves from one location id to another. Both ids go in the path and the body is empty.
 */
public class LocationMoveRequest extends ApiRequest {
    public String fromId;
    public String toId;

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
        return String.format("/150.api/location/move/%s/%s", fromId, toId);
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
