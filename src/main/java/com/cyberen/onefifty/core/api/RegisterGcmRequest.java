/*
 * Registers a GCM id and a device uuid for the member. Each value goes into the signed payload
 * only when it is non-null.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RegisterGcmRequest extends ApiRequest {
    public String gcmId;
    public String uuid;

    public RegisterGcmRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/registerGCM";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (gcmId != null) {
            params.put("gcm_id", gcmId);
        }
        if (uuid != null) {
            params.put("uuid", uuid);
        }
        return params;
    }
}
