package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.ChatRoom;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the one-to-one chat room with the user named by userId.
 */
public class StampListRequest extends ApiRequest {
    public String userId;
    public ChatRoom chatRoom;

    public StampListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/chat/room";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (userId != null) {
            fields.put("id_user", userId);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        if (response instanceof Map) {
            chatRoom = JsonMapper.parseChatroom((Map<String, Object>) response);
        }
    }
}
