/*
 * Creates an account from a user id and password, then stores the returned id and secret in
 * AppCache as uid150 and secret150. getUserIdentifier and getSecretFor read those values to sign
 * later requests.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class RegisterUidRequest extends ApiRequest {
    public String userId;
    public String password;
    public String resultId;
    public String resultSecret;

    public RegisterUidRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected String getPath() {
        return "/150.api/member/reg_uid";
    }

    /**
     * Sends flat parameters without calling the base method, so this request carries no JSON
     * payload, salt or hash. userid and password are omitted when null, and uuid is always put.
     */
    @Override
    protected void populateParams(Map<String, String> params) {
        if (userId != null) {
            params.put("userid", userId);
        }
        if (password != null) {
            params.put("password", password);
        }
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
        // A payload that is not a map leaves both result fields null and the cache unchanged.
        if (jsonMapPayload instanceof Map) {
            resultId = JsonMapper.getString((Map<String, Object>) jsonMapPayload, "id");
            resultSecret = JsonMapper.getString((Map<String, Object>) jsonMapPayload, "secret");
            AppCache.getInstance().setUid150(getContext(), resultId);
            AppCache.getInstance().setSecret150(getContext(), resultSecret);
        }
    }

}
