/*
 * Pages through the users who liked a post, using max_id as a cursor and a default page size of
 * 20. Each reply map that parseUser turns into a user is appended to likes.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeListRequest extends ApiRequest {
    public String postId;
    public String maxId;
    public String limit;
    public ArrayList<User> likes = new ArrayList<>();

    public LikeListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/likes/" + postId;
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (maxId != null) {
            fields.put("max_id", maxId);
        }
        if (limit != null) {
            // A limit set by the caller wins; otherwise "20" is sent, so the limit key is always
            // present.
            fields.put("limit", limit);
        } else {
            fields.put("limit", "20");
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // A reply that is not a List leaves likes unchanged. Because likes is only appended to,
        // reusing the request for a second page adds to the users from the first page.
        if (response instanceof List) {
            List<Object> responseList = (List<Object>)response;

            for (Object object : responseList) {
                if (object instanceof Map) {
                    User item = JsonMapper.parseUser((Map<String, Object>) object);
                    if (item != null) {
                        likes.add(item);
                    }
                }
            }
        }
    }

    @Override
    protected void onResponse(String data) {
        super.onResponse(data);
    }
}
