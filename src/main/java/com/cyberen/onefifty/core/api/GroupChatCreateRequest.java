/*
 * Creates a group chat room with an optional title, location, tag and JPEG image, all sent as
 * string form fields. The timeout is raised to 60000. A reply clears the image and records an
 * ad-tracking stage.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AdTracker;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GroupChatCreateRequest extends ApiRequest {
    public Bitmap image;
    public String title;
    public String tag;
    public String longitude;
    public String latitude;
    public String locationText;

    public GroupChatCreateRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/create";
    }

    @Override
    public int getTimeout() {
        // Returns 60000; among these requests, this is the only one that overrides getTimeout.
        return 60 * 1000;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (title != null) {
            fields.put("title", title);
        }
        if (latitude != null) {
            // Coordinates pass through as strings under the lat and lon keys. Neither is required,
            // so one can be sent without the other.
            fields.put("lat", latitude);
        }
        if (longitude != null) {
            fields.put("lon", longitude);
        }
        if (locationText != null) {
            fields.put("location_text", locationText);
        }
        if (tag != null) {
            fields.put("tag", tag);
        }
        if (image != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                fields.put("image", Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object data) {
        // The Bitmap reference is released once the reply arrives; the reply data itself is not
        // read.
        image = null;
        AdTracker.trackLtvStage3(getContext());
    }
}
