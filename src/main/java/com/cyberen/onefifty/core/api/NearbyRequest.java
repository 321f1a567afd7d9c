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
 * Loads the deck shown when the inbox is empty. The coordinates are sent only when the caller
 * has a location.
 */
public class NearbyRequest extends ApiRequest {
    public String latitude;
    public String longitude;
    public ArrayList<Post> posts = new ArrayList<>();

    public NearbyRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/inbox/nearby";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (latitude != null) {
            fields.put("lat", latitude);
        }
        if (longitude != null) {
            fields.put("lon", longitude);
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
