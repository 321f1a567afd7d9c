/*
 * Sends a user id and a chat room id to /150.api/groupchat/fire, each only when set. As in the
 * block and leave requests, onResponse is empty and does not call super, so the reply is ignored.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GroupChatFireRequest extends ApiRequest {
    public String userId;    
    public String chatroomId;

    public GroupChatFireRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/fire";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (userId != null) {
            fields.put("id_user", userId);
        }
        if (chatroomId != null) {
            fields.put("id_chatroom", chatroomId);
        }
        return fields;
    }

    @Override
    protected void onResponse(String data) {

    }
}
