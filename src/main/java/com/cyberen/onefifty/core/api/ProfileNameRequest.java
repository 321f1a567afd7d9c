/*
 * Looks a member up by profile name in the path instead of by id. Paging parameters, the result
 * fields and response parsing all come from ProfileRequest.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ProfileNameRequest extends ProfileRequest {
    public String profileName;

    public ProfileNameRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/profile_name/" + profileName;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        if (postMaxId != null) {
            params.put("post_max_id", postMaxId);
        }
        if (postLimit != null) {
            params.put("post_limit", postLimit);
        }
        // Always asks for posts, which ProfileRequest.parseResponse reads from the posts key.
        params.put("include", "posts");
        return params;
    }
}
