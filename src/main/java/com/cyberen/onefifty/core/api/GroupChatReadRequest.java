/*
 * Fetches up to limit group chat messages (100 by default) for one room, optionally from a join
 * time, with isSecure overridden to true. parseResponse writes each parsed message straight into
 * the group chat message DAO from AppCache instead of keeping it on the request.
 */
package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatReadRequest extends ApiRequest {
    public String chatroomId;
    public String limit = "100";
    public String joinAt;
    public ArrayList<User> messages = new ArrayList<>();

    public GroupChatReadRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean isSecure() {
        return true;
    }

    @Override
    protected String getPath() {
        return "/150.api/groupchat/read";
    }

    @Override
    protected Map<String, String> buildParams() {
        Map<String, String> fields = new HashMap<>();

        if (limit != null) {
            fields.put("limit", limit);
        }
        if (joinAt != null) {
            fields.put("join_at", joinAt + "");
        }
        if (chatroomId != null) {
            fields.put("id_group_chatroom", chatroomId);
        }
        return fields;
    }

    @Override
    protected void parseResponse(Object data) {
        if (data instanceof List) {
            List<Object> messageData = (List<Object>)data;

            for (Object object : messageData) {
                if (object instanceof Map) {
                    try {
                        GroupChatMessage item = JsonMapper.parseGroupMessage((Map<String, Object>) object);
                        // The DAO is checked for each item; when AppCache has none, messages are
                        // parsed but discarded.
                        if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                            // insertOrReplace overwrites a row already stored under the same key,
                            // so reading the same range twice leaves no duplicates.
                            AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(item);
                        }
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }
        }
    }
}
