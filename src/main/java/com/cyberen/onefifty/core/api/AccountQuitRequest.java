/*
 * Sends a request to the member quit endpoint with an empty payload. ApiRequest still signs the
 * call with the cached user identifier, the cached secret and this request's salt.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AccountQuitRequest extends ApiRequest {

    public AccountQuitRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/quit2";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }
}
