/*
 * Fetches the app's status from /150.api/etc/data with shouldSign overridden to false, sending the
 * locale, a fixed version string and the device type. parseResponse copies the maintenance and
 * upgrade flags and a message into public fields for the caller. It also hands three more reply
 * strings to the AppCache singleton as pending values.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppStatusRequest extends ApiRequest {
    public boolean inMaintenance;
    public boolean needUpgrade;
    public String message;
    public String messageUri;

    public AppStatusRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldSign() {
        return false;
    }

    @Override
    protected String getPath() {
        return "/150.api/etc/data";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        Locale locale = Locale.getDefault();
        // Only the language part of the default locale is sent, lowercased, so a device set to
        // French in Canada sends "fr".
        fields.put("locale", locale.getLanguage().toLowerCase());
        fields.put("version", "1.7.5");
        fields.put("device", "android");
        return fields;
    }

    @Override
    protected void parseResponse(Object response) {
        if (response instanceof Map) {
            Map<String, Object> responseMap = (Map<String, Object>)response;

            // A flag counts as set only when the integer is exactly 1; any other value, including
            // 2, yields false.
            inMaintenance = JsonMapper.getInt(responseMap, "in_maintenance") == 1;
            needUpgrade = JsonMapper.getInt(responseMap, "need_upgrade") == 1;
            message = JsonMapper.getString(responseMap, "message");
            messageUri = JsonMapper.getString(responseMap, "message_uri");

            // The webview_uri value is stored as the pending token, and popup_btn_text and
            // popup_btn_uri below are stored as pending state and secret, in that pairing.
            String token = JsonMapper.getString(responseMap, "webview_uri");
            AppCache.getInstance().setPendingToken(token);

            String state = JsonMapper.getString(responseMap, "popup_btn_text");
            String secret = JsonMapper.getString(responseMap, "popup_btn_uri");
            AppCache.getInstance().setPendingState(state);
            AppCache.getInstance().setPendingSecret(secret);
        }
    }
}
