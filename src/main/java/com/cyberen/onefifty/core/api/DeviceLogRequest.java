/*
 * Sends a free-text device log to /150.api/etc/device_log, with shouldSign overridden to false.
 * When contents is null, the body is an empty map rather than a null value.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DeviceLogRequest extends ApiRequest {
    public String contents;

    public DeviceLogRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldSign() {
        return false;
    }

    @Override
    protected String getPath() {
        return "/150.api/etc/device_log";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (contents != null) {
            fields.put("contents", contents);
        }
        return fields;
    }
}
