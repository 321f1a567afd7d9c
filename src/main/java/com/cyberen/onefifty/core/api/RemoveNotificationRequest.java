/*
 * Asks the server to remove notifications. max_id goes into the signed payload when it is set;
 * otherwise the payload is empty.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RemoveNotificationRequest extends ApiRequest {
    /**
     * Sent as max_id; a null value leaves the key out.
     */
    public String maxId;

    public RemoveNotificationRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/noti/remove";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (maxId != null) {
            params.put("max_id", maxId);
        }
        return params;
    }
}
