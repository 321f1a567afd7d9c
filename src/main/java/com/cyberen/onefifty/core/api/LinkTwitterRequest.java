/*
 * Links a Twitter account by sending the token and secret in the signed JSON payload; either one
 * is omitted when it is null.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LinkTwitterRequest extends ApiRequest {
    public String token;
    public String secret;

    public LinkTwitterRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/link/twitter";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (token != null) {
            params.put("token", token);
        }
        if (secret != null) {
            params.put("secret", secret);
        }
        return params;
    }

    /**
     * Repeats the base default, so the request still goes over https to hosts[1].
     */
    @Override
    protected boolean isSecure() {
        return true;
    }
}
