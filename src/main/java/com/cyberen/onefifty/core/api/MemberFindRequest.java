/*
 * Searches members with a query placed directly in the path, /150.api/member/find/{query}, and an
 * empty body. Each map in the reply list that parseUser accepts becomes a user in users.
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

public class MemberFindRequest extends ApiRequest {
    public String query;
    public ArrayList<User> users = new ArrayList<>();

    public MemberFindRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/member/find/" + query;
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // users is cleared first, so each response replaces the previous results, and a reply that
        // is not a List leaves it empty. Unlike LikeListRequest, reusing this request does not
        // accumulate results.
        users.clear();
        if (response instanceof List) {
            List<Object> responseList = (List<Object>)response;

            for (Object object : responseList) {
                if (object instanceof Map) {
                    User item = JsonMapper.parseUser((Map<String, Object>) object);
                    if (item != null) {
                        users.add(item);
                    }
                }
            }
        }
    }
}
