package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports or blocks a user: with type "report" the user is reported, without a type blocked.
 * Callers name the user userId or targetUserId, and the type action or type.
 */
public class ReportRequest2 extends ApiRequest {
    public String userId;
    public String targetUserId;
    public String action;
    public String type;

    public ReportRequest2(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/report/" + (targetUserId != null ? targetUserId : userId);
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (type != null) {
            fields.put("type", type);
        } else if (action != null) {
            fields.put("type", action);
        }
        return fields;
    }
}
