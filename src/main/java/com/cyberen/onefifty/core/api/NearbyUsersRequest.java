package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Post;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the inbox card deck: the posts delivered to the current user.
 */
public class NearbyUsersRequest extends ApiRequest {
    public String limit;
    public ArrayList<Post> posts = new ArrayList<>();

    public NearbyUsersRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/inbox";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    Post item = JsonMapper.parsePost((Map<String, Object>) object);
                    if (item != null) {
                        posts.add(item);
                    }
                }
            }
        }
    }
}
