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
 * Pages through the posts a user liked. Each post carries the id of the like activity, and maxId
 * is the activity id of the last post already loaded.
 */
public class ActivityRequest extends ApiRequest {
    public String userId;
    public String limit;
    public String maxId;
    public ArrayList<Post> posts = new ArrayList<>();

    public ActivityRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/activity/" + userId;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        if (maxId != null) {
            fields.put("max_id", maxId);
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
                        item.setActivityId(JsonMapper.getLong((Map<String, Object>) object, "activity_id"));
                        posts.add(item);
                    }
                }
            }
        }
    }
}
