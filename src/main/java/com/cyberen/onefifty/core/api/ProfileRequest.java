/*
 * Fetches a member profile by id together with a page of that member's posts. The user is parsed
 * into profile and the posts array into posts.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileRequest extends ApiRequest {
    public String profileId;
    public String postMaxId;
    /**
     * The page size defaults to 20; setting it to null leaves post_limit out of the request.
     */
    public String postLimit = "20";

    public List<Post> posts;
    public User profile;

    public ProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/profile/" + profileId;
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
        params.put("include", "posts");
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // The payload is cast without a type check, so a payload that is not a map throws
        // ClassCastException, which onResponse wraps in WrappedException.
        Map<String, Object> hash = (Map<String, Object>) jsonMapPayload;
        profile = JsonMapper.parseUser(hash);

        List<Object> p = (List<Object>) hash.get("posts");
        List<Post> postsList = new ArrayList<Post>();
        // A missing posts key yields null, which fails the instanceof check and leaves an empty
        // list. Entries that are not maps are skipped.
        if (p instanceof List) {
            for (Object postItem : p) {
                if (postItem instanceof Map) {
                    Map<String, Object> postHash = (Map<String, Object>) postItem;
                    postsList.add(JsonMapper.parsePost(postHash));
                }
            }
        }
        // posts is replaced on each parse, not appended to.
        this.posts = postsList;
    }
}
