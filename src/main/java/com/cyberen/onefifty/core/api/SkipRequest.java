package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Skips a post from its detail page. The post id goes in the path and the body is empty.
 */
public class SkipRequest extends ApiRequest {
    public String postId;

    public SkipRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/skip/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
