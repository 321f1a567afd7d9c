/*
 * Updates the member's profile. Every non-null field goes into the signed payload, with the
 * optional image sent as Base64 JPEG text. The user the server returns replaces the cached current
 * profile.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.User;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class UpdateProfileRequest extends ApiRequest {
    public String username;
    public String nickname;
    public String email;
    public String gender;
    public String birthday;
    public String greetings;
    public String location;
    public String locale;
    // input
    public Bitmap profileImage;

    public UpdateProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/update";
    }

    @Override
    protected Map<String, String> buildParams() {
        // Each field is sent only when it is non-null, so a field left null does not appear in the
        // request at all.
        Map<String, String> params = new HashMap<String, String>();
        if (username != null) {
            params.put("username", username);
        }
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (email != null) {
            params.put("email", email);
        }
        if (gender != null) {
            params.put("gender", gender);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }
        if (greetings != null) {
            params.put("greetings", greetings);
        }
        if (location != null) {
            params.put("location", location);
        }
        if (locale != null) {
            params.put("locale", locale);
        }
        if (profileImage != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. NO_WRAP keeps the Base64 text on one
                // line, so it fits in a single JSON string value.
                profileImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                params.put("profile_image", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
            }
            catch (Exception e) {
                // If compression or encoding fails, the error is logged and the request goes ahead
                // without profile_image.
                Logger.logError(e);
            }
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // Only a map payload updates the cached profile. Unlike MyProfileRequest, this does not
        // copy linked-account ids or secrets into the cache.
        if (jsonMapPayload instanceof Map) {
            User u = JsonMapper.parseUser((Map<String, Object>) jsonMapPayload);
            AppCache.getInstance().setCurrentProfile(u);
        }
    }
}
