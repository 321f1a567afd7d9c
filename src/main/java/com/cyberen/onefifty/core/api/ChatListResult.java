package com.cyberen.onefifty.core.api;

import android.content.Context;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.ChatRoom;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the current user's chat rooms, one-to-one and group alike.
 */
public class ChatListResult extends ApiRequest {
    public ArrayList<ChatRoom> chatRooms = new ArrayList<>();

    public ChatListResult(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/150.api/chat/list";
    }

    @Override
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(Object response) throws ParseException {
        // Entries that are not maps are skipped.
        if (response instanceof List) {
            for (Object object : (List<Object>) response) {
                if (object instanceof Map) {
                    ChatRoom room = JsonMapper.parseChatroom((Map<String, Object>) object);
                    if (room != null) {
                        chatRooms.add(room);
                    }
                }
            }
        }
    }

    /**
     * Callback that replaces the cached chat list with the loaded rooms, then hands them to
     * onComplete. Nothing is called on failure.
     */
    public static abstract class Listener extends RequestCallback2 {

        public abstract void onComplete(List<ChatRoom> chatRooms);

        @Override
        public void onSuccess(AsyncRequest request) {
            ChatListResult result = (ChatListResult) request;
            synchronized (AppCache.getInstance().getMessages()) {
                AppCache.getInstance().getMessages().clear();
                AppCache.getInstance().getMessages().addAll(result.chatRooms);
            }
            AppCache.getInstance().notifyStateListeners();
            onComplete(result.chatRooms);
        }
    }
}
