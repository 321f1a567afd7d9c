package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes the current user's own post. The post id goes in the path and the body is empty.
 */
public class ShareRequest extends ApiRequest {
    public String postId;

    public ShareRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/post/delete/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
