package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Archives (passes) a card of the inbox deck. The post id goes in the path and the body is empty.
 */
public class ArchiveRequest extends ApiRequest {
    public String targetId;

    public ArchiveRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/archive/" + targetId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }
}
