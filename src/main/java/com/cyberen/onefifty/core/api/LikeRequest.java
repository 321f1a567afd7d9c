/*
 * Likes the item named by targetId through a path-only call with an empty body. On reply it
 * records the second ad-tracking stage, the same stage recorded when joining a group chat.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AdTracker;

import java.util.HashMap;
import java.util.Map;

public class LikeRequest extends ApiRequest {
    public String targetId;

    public LikeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/like/" + targetId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }

    @Override
    protected void onResponse(String data) {
        AdTracker.trackLtvStage2(getContext());
    }
}
