/*
 * Completes a SendChatRequest for a private chat message that is already shown in the fragment's
 * chatMessages list. Success follows the same steps as the send callback: it copies the server's
 * values onto the local message, may move the fragment to another cached room, restores a stored
 * read time, saves the message and redraws its row. It also takes the server's creation time and
 * image URL. Failure removes the message from the list and reports the error according to the
 * request's error code. The try block sits inside the lock on chatMessages, so a failure is logged
 * while the list is still held.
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

class ChatMessageUpdateCallback extends RequestCallback2 {
    final OFChatRoomFragment chatRoomFragment;
    /**
     * Same object as the list entry; later steps depend on updating it in place so that indexOf
     * still finds it.
     */
    final OFChatMessage message;

    ChatMessageUpdateCallback(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        SendChatRequest sendChatRequest = (SendChatRequest) request;
        synchronized (this.chatRoomFragment.chatMessages) {
            try {
                sendChatRequest.message.setSent((Boolean) true);
                this.message.setId(sendChatRequest.message.getId());
                this.message.setSent((Boolean) true);
                // Unlike the send callback, the creation time and image URL also come from the
                // server, so the row shows the server's timestamp and image.
                this.message.setCreatedAt(sendChatRequest.message.getCreatedAt());
                this.message.setReadAt(sendChatRequest.message.getReadAt());
                this.message.setIdChatRoom(sendChatRequest.message.getIdChatRoom());
                this.message.setImageUrl(sendChatRequest.message.getImageUrl());
                // The server may have placed the message in another room; switch to that room
                if (!this.chatRoomFragment.chatRoom.getId().equals(this.message.getChatRoomId())) {
                    // The cached room copies the current room's last message, active flag, title,
                    // user and status; unlike the send callback it is not marked started.
                    ChatRoom wraproom = AppCache.getInstance().getOrCreateMessage(this.message.getChatRoomId().longValue());
                    wraproom.setLastMessage(this.chatRoomFragment.chatRoom.getLastMessage());
                    wraproom.setActive(this.chatRoomFragment.chatRoom.isActive());
                    wraproom.setTitle(this.chatRoomFragment.chatRoom.getTitle());
                    wraproom.setUser(this.chatRoomFragment.chatRoom.getUser());
                    wraproom.setStatus(this.chatRoomFragment.chatRoom.getStatus());
                    this.chatRoomFragment.chatRoom = wraproom;
                    AppCache.getInstance().loadConfig(this.chatRoomFragment.getAppContext());
                }
                // A read time already stored under the new id takes priority over the server's
                // value before the row is written again.
                OFChatMessage storedMessage = AppCache.getInstance().getChatMessageDao().load(this.message.getId());
                if (storedMessage != null) {
                    this.message.setReadAt(storedMessage.getReadAt());
                }
                AppCache.getInstance().getChatMessageDao().insertOrReplace(this.message);
                // After setId the message is still the same list element, so indexOf gives its
                // row; it gives -1 if the message was removed meanwhile.
                int index = this.chatRoomFragment.chatMessages.indexOf(this.message);
                this.chatRoomFragment.messageList.getAdapter().notifyItemChanged(index);
                // An inactive room with no last message refreshes its block stamp; this runs
                // before the message is added to the room.
                if (!this.chatRoomFragment.chatRoom.isActive() && this.chatRoomFragment.chatRoom.getLastMessage() == null) {
                    this.chatRoomFragment.refreshBlockStamp();
                }
                this.chatRoomFragment.chatRoom.addMessage(this.message);
                this.chatRoomFragment.updateChatReadyLayout();
                AppCache.getInstance().notifyStateListeners();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return;
    }

    @Override
    public void onFailure(AsyncRequest req, Exception cause) {
        SendChatRequest sendRequest = (SendChatRequest) req;
        synchronized (this.chatRoomFragment.chatMessages) {
            // Removing the pending entry shifts later positions, so the whole data set is reported
            // as changed.
            this.chatRoomFragment.chatMessages.remove(this.message);
            this.chatRoomFragment.messageList.getAdapter().notifyDataSetChanged();
        }
        // Code 500502 shows a formatted error that names the room's user; failures while building
        // it, such as a null user, are logged.
        if ("500502".equals(((SendChatRequest) req).getErrorCode())) {
            try {
                this.chatRoomFragment.getHostActivity().showError(new ApiExceptionBase(String.format(this.chatRoomFragment.getString(R.string.error_message_500502_fmt), this.chatRoomFragment.chatRoom.getUser().getName())));
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            // Code 500501 deactivates the room and refreshes the block stamp; any other code shows
            // the request's exception.
            if ("500501".equals(((SendChatRequest) req).getErrorCode())) {
                this.chatRoomFragment.chatRoom.setActive(false);
                this.chatRoomFragment.refreshBlockStamp();
            } else {
                this.chatRoomFragment.getHostActivity().showError(cause);
            }
        }
    }
}
