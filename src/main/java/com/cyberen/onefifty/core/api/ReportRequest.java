package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a post. The post id goes in the path; the reason is sent only when set.
 */
public class ReportRequest extends ApiRequest {
    public String itemId;
    public String reason;

    public ReportRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/report/" + itemId;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (reason != null) {
            fields.put("reason", reason);
        }
        return fields;
    }
}
