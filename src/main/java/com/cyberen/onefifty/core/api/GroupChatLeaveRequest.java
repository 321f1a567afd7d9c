/*
 * Leaves the chat room given by chatroomId through /150.api/groupchat/out. The body carries only
 * id_chatroom, or is empty when chatroomId is null, and the empty onResponse ignores the reply.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GroupChatLeaveRequest extends ApiRequest {
    public String chatroomId;

    public GroupChatLeaveRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/out";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (chatroomId != null) {
            fields.put("id_chatroom", chatroomId);
        }
        return fields;
    }

    @Override
    protected void onResponse(String data) {

    }
}
