/*
 * Fetches the signed-in member's profile and copies it into AppCache. The whole User becomes the
 * current profile, and each linked-account id and secret is cached separately. onResponse passes
 * the decoded payload here, and JsonMapper.parseUser builds the User from it.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.User;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class MyProfileRequest extends ApiRequest {
    public MyProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me";
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<String, String>();
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // A payload that is not a map is ignored, and the cache keeps its previous values.
        if (jsonMapPayload instanceof Map) {
            User u = JsonMapper.parseUser((Map<String, Object>) jsonMapPayload);
            AppCache.getInstance().setCurrentProfile(u);

            // Each id and secret is stored only when it is non-blank, so a blank field in the
            // reply never overwrites a cached value. Storing a Facebook id also changes what
            // getUserIdentifier returns for later requests, because it checks that id first.
            if (u.getFbId() != null && u.getFbId().trim().length() != 0) {
                AppCache.getInstance().setFbId(getContext(), u.getFbId());
            }

            if (u.getFbSecret() != null && u.getFbSecret().trim().length() != 0) {
                AppCache.getInstance().setFbSecret(getContext(), u.getFbSecret());
            }

            if (u.getInstaId() != null && u.getInstaId().trim().length() != 0) {
                AppCache.getInstance().setInstaId(getContext(), u.getInstaId());
            }

            if (u.getInstaSecret() != null && u.getInstaSecret().trim().length() != 0) {
                AppCache.getInstance().setInstaSecret(getContext(), u.getInstaSecret());
            }

            if (u.getTwitterId() != null && u.getTwitterId().trim().length() != 0) {
                AppCache.getInstance().setTwitterId(getContext(), u.getTwitterId());
            }

            if (u.getTwitterSecret() != null && u.getTwitterSecret().trim().length() != 0) {
                AppCache.getInstance().setTwitterSecret(getContext(), u.getTwitterSecret());
            }

            // Unlike the fields above, the client user id is written every time, even when it is
            // null or blank.
            AppCache.getInstance().setClientUserId(getContext(), u.getClientUserId());

        }
    }
}
