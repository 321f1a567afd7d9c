/*
 * Unlinks the member's Facebook account using an empty payload; ApiRequest still signs the call
 * with the cached identifier and secret.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UnlinkFacebookRequest extends ApiRequest {

    public UnlinkFacebookRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/unlink/fb";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    /**
     * Repeats the base default, so the call goes over https.
     */
    @Override
    protected boolean isSecure() {
        return true;
    }
}
