/*
 * Fetches one post, with postId placed directly in the path, and stores the parsed Post in the
 * post field.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Post;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class PostRequest extends ApiRequest {
    public String postId;

    public Post post;

    public PostRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        // A null postId makes the path end in the text null.
        return "/150.api/post/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<String, String>();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void parseResponse(Object jsonMapPayload) throws ParseException {
        // post stays null when the payload is not a map.
        if (jsonMapPayload instanceof Map) {
            Post p = JsonMapper.parsePost((Map<String, Object>) jsonMapPayload);
            post = p;
        }
    }
}
