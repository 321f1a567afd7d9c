package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.LikeGroup;
import com.cyberen.onefifty.core.model.Post;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through the likes the current user's posts received, one group per liker. cursor is the
 * id of the last group already loaded.
 */
public class LikesRequest extends ApiRequest {
    public String limit;
    public String cursor;
    public ArrayList<LikeGroup> f = new ArrayList<>();

    public LikesRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/me/likes";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        if (cursor != null) {
            fields.put("cursor", cursor);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // Each group holds its id, the user who liked and the liked posts.
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    Map<String, Object> json = (Map<String, Object>) object;
                    LikeGroup group = new LikeGroup();
                    group.setId(JsonMapper.getLong(json, "id"));
                    if (json.get("user") instanceof Map) {
                        group.setUser(JsonMapper.parseUser((Map<String, Object>) json.get("user")));
                    }
                    List<Post> items = new ArrayList<>();
                    if (json.get("posts") instanceof List) {
                        for (Object postItem : (List<Object>) json.get("posts")) {
                            if (postItem instanceof Map) {
                                items.add(JsonMapper.parsePost((Map<String, Object>) postItem));
                            }
                        }
                    }
                    group.setPosts(items);
                    f.add(group);
                }
            }
        }
    }
}
