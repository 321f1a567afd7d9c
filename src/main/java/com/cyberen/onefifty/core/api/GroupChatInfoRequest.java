/*
 * Loads a group chat room's details and its member list. buildParams sends a member limit (150 by
 * default), an optional join time and the room id. parseResponse fills members from the reply's
 * members array and info from its info object.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatInfoRequest extends ApiRequest {
    public String chatroomId;
    /**
     * The limit is kept as a string because it goes straight into the form map; setting it to null
     * omits the key entirely.
     */
    public String limit = "150";
    public Long joinAt;
    public ChatRoom info;
    public ArrayList<User> members = new ArrayList<>();

    public GroupChatInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/info";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        if (joinAt != null) {
            // Concatenating with an empty string turns the Long into its decimal text, so
            // 1500000000 is sent as "1500000000".
            fields.put("join_at", joinAt + "");
        }
        if (chatroomId != null) {
            fields.put("id_group_chatroom", chatroomId);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object data) {
        if (data instanceof Map) {
            try {
                Map<String, Object> resultData = (Map<String, Object>)data;
                // Members are parsed first because the member count of info below is taken from
                // members.size(). Entries that are not maps, or that loadUser returns as null, are
                // skipped.
                Object memberData = resultData.get("members");
                if (memberData instanceof List) {
                    for (Object dataObj : (List<Object>) memberData) {
                        if (dataObj instanceof Map) {
                            User user = JsonMapper.loadUser((Map<String, Object>)dataObj);
                            if (user != null) {
                                members.add(user);
                            }
                        }
                    }
                }
                Object infoObj = resultData.get("info");
                if (infoObj instanceof Map) {
                    info = JsonMapper.parseChatroom((Map<String, Object>) infoObj);
                    // The room is marked joined and its count is set from the parsed list. A reply
                    // with three valid member maps gives a count of 3, whatever count
                    // parseChatroom produced.
                    info.setJoined(true);
                    info.setMemberCount(Long.valueOf(members.size()));
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }
}
