package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.UserSuggestion;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads people suggestions in three lists. after is the id of the last entry of peopleList
 * already loaded.
 */
public class PeopleSuggestionsRequest extends ApiRequest {
    public String limit;
    public String after;
    public ArrayList<UserSuggestion> suggestions = new ArrayList<>();
    public ArrayList<UserSuggestion> invitedUsers = new ArrayList<>();
    public ArrayList<UserSuggestion> peopleList = new ArrayList<>();

    public PeopleSuggestionsRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/suggestions";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        if (after != null) {
            fields.put("after", after);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof Map) {
            Map<String, Object> json = (Map<String, Object>) response;
            parseSuggestions(json.get("suggestions"), suggestions);
            parseSuggestions(json.get("invited_users"), invitedUsers);
            parseSuggestions(json.get("people"), peopleList);
        }
    }

    private void parseSuggestions(Object data, List<UserSuggestion> out) throws ParseException {
        // Each entry is a user, with "online" 1 when the user is online.
        if (data instanceof List) {
            for (Object object : (List<Object>) data) {
                if (object instanceof Map) {
                    Map<String, Object> json = (Map<String, Object>) object;
                    UserSuggestion item = new UserSuggestion();
                    item.setId(JsonMapper.getString(json, "id"));
                    item.setUser(JsonMapper.parseUser(json));
                    item.setOnline(JsonMapper.getInt(json, "online") == 1);
                    out.add(item);
                }
            }
        }
    }
}
