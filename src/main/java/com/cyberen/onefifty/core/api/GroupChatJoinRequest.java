/*
 * Joins a group chat room, sending the user id under the key id and the room id as id_chatroom. On
 * reply it only records the second ad-tracking LTV stage and does not call super.onResponse.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.onefifty.core.cache.AdTracker;

import java.util.HashMap;
import java.util.Map;

public class GroupChatJoinRequest extends ApiRequest {
    public String userId;
    public String chatroomId;

    public GroupChatJoinRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/in";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (userId != null) {
            fields.put("id", userId);
        }
        if (chatroomId != null) {
            fields.put("id_chatroom", chatroomId);
        }
        return fields;
    }

    @Override
    protected void onResponse(String data) {
        AdTracker.trackLtvStage2(getContext());
    }
}
