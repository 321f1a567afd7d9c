/*
 * Links a Facebook account by sending its secret in the signed JSON payload; the secret is omitted
 * when it is null.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LinkFacebookRequest extends ApiRequest {
    public String secret;

    public LinkFacebookRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/link/fb";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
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
