/*
 * Registers a member from a Twitter token and secret plus the device uuid taken from AppCache. The
 * server's returned secret is kept in resultSecret and is not written to the cache.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class RegisterTwitterRequest extends ApiRequest {
    public String token;
    public String secret;
    public String resultSecret;

    public RegisterTwitterRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected String getPath() {
        return "/150.api/member/register/twitter";
    }

    /**
     * Bypasses buildParams and signing: secret, token and uuid are always put as flat parameters,
     * even when null.
     */
    @Override
    protected void populateParams(Map<String, String> params) {
        params.put("secret", secret);
        params.put("token", token);
        params.put("uuid", AppCache.getInstance().getDeviceUuid(getContext()));
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<String, String>();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        super.parseResponse(jsonMapPayload);
        // resultSecret is left null for a payload that is not a map.
        if (jsonMapPayload instanceof Map) {
            resultSecret = JsonMapper.getString((Map<String, Object>) jsonMapPayload, "secret");
        }
    }

}
