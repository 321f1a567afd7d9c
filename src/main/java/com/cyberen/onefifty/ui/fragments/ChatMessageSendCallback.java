/*
 * Handles the result of a SendChatRequest for one private chat message that the fragment has
 * already placed in its chatMessages list. On success it copies the server's id, read time and
 * room id onto that local message, may switch the fragment to another cached room, saves the
 * message through the chat message DAO and redraws its row. On failure it takes the message back
 * out of the list and picks how to report the error from the request's error code. Both paths lock
 * chatMessages, the list that the fragment and its adapter share, while they change it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.SendChatRequest;
import com.cyberen.onefifty.core.api.exception.ApiExceptionBase;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.model.ChatRoom;

class ChatMessageSendCallback extends RequestCallback2 {
    final OFChatRoomFragment chatRoomFragment;
    /**
     * The same instance that sits in chatMessages; it is changed in place rather than replaced, so
     * the later indexOf lookup searches for this object.
     */
    final OFChatMessage message;

    ChatMessageSendCallback(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void onSuccess(AsyncRequest req) {
        SendChatRequest sendRequest = (SendChatRequest) req;
        try {
            synchronized (this.chatRoomFragment.chatMessages) {
                // The server's copy is marked sent as well, then its fields are copied onto the
                // local instance shown in the list.
                sendRequest.message.setSent((Boolean) true);
                this.message.setId(sendRequest.message.getId());
                this.message.setSent((Boolean) true);
                this.message.setReadAt(sendRequest.message.getReadAt());
                this.message.setIdChatRoom(sendRequest.message.getIdChatRoom());
                // The server may have placed the message in another room; switch to that room
                if (!this.chatRoomFragment.chatRoom.getId().equals(this.message.getChatRoomId())) {
                    // The cached room takes over the current room's last message, active flag,
                    // title, user and status, and is marked started, before it becomes the
                    // fragment's room.
                    ChatRoom wraproom = AppCache.getInstance().getOrCreateMessage(this.message.getChatRoomId().longValue());
                    wraproom.setLastMessage(this.chatRoomFragment.chatRoom.getLastMessage());
                    wraproom.setActive(this.chatRoomFragment.chatRoom.isActive());
                    wraproom.setTitle(this.chatRoomFragment.chatRoom.getTitle());
                    wraproom.setUser(this.chatRoomFragment.chatRoom.getUser());
                    wraproom.setStatus(this.chatRoomFragment.chatRoom.getStatus());
                    wraproom.setStarted(true);
                    this.chatRoomFragment.chatRoom = wraproom;
                    AppCache.getInstance().loadConfig(this.chatRoomFragment.getAppContext());
                }
                // If a row with the server id is already stored, its read time replaces the
                // server's value, so a locally recorded read time survives the insertOrReplace
                // below.
                OFChatMessage storedMessage = AppCache.getInstance().getChatMessageDao().load(this.message.getId());
                if (storedMessage != null) {
                    this.message.setReadAt(storedMessage.getReadAt());
                }
                AppCache.getInstance().getChatMessageDao().insertOrReplace(this.message);
                // Looked up after the fields are set; if the message is no longer in the list,
                // indexOf gives -1.
                int index = this.chatRoomFragment.chatMessages.indexOf(this.message);
                this.chatRoomFragment.messageList.getAdapter().notifyItemChanged(index);
                // The block stamp is refreshed only for an inactive room that has no last message
                // yet, and this check runs before the message is added to the room.
                if (!this.chatRoomFragment.chatRoom.isActive() && this.chatRoomFragment.chatRoom.getLastMessage() == null) {
                    this.chatRoomFragment.refreshBlockStamp();
                }
                this.chatRoomFragment.chatRoom.addMessage(this.message);
                this.chatRoomFragment.updateChatReadyLayout();
                AppCache.getInstance().notifyStateListeners();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(AsyncRequest req, Exception cause) {
        SendChatRequest sendRequest = (SendChatRequest) req;
        synchronized (this.chatRoomFragment.chatMessages) {
            // The pending entry is removed and the whole list redrawn, because every row after it
            // shifts up one position.
            this.chatRoomFragment.chatMessages.remove(this.message);
            this.chatRoomFragment.messageList.getAdapter().notifyDataSetChanged();
        }
        // For error code 500502 the error text is built from a format string and the room user's
        // name; any exception while building or showing it is logged instead.
        if ("500502".equals(((SendChatRequest) req).getErrorCode())) {
            try {
                this.chatRoomFragment.getHostActivity().showError(new ApiExceptionBase(String.format(this.chatRoomFragment.getString(R.string.error_message_500502_fmt), this.chatRoomFragment.chatRoom.getUser().getName())));
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            // Error code 500501 marks the room inactive and refreshes the block stamp without
            // showing an error; every other code shows the original cause.
            if ("500501".equals(((SendChatRequest) req).getErrorCode())) {
                this.chatRoomFragment.chatRoom.setActive(false);
                this.chatRoomFragment.refreshBlockStamp();
            } else {
                this.chatRoomFragment.getHostActivity().showError(cause);
            }
        }
    }
}
