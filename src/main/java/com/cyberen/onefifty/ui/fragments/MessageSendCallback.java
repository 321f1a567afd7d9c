/*
 * Completes a group message that was shown before the server accepted it. On success, under the
 * lock on the fragment's message list, it copies the server-assigned id, room id and date onto the
 * local message, stores it, redraws its row and records it as the room's last message. If the
 * server placed it in another room, the fragment switches to that room. On failure, the message is
 * taken out of the list and the error is shown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.api.GroupChatWriteRequest;

class MessageSendCallback extends RequestCallback2 {
    final OFChatRoomFragment fragment;
    final GroupChatMessage message;

    MessageSendCallback(final OFChatRoomFragment fragment,
                        final GroupChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSuccess(AsyncRequest aRequest) {
        final GroupChatWriteRequest request = (GroupChatWriteRequest) aRequest;
        try {
            // The lock guards groupChatMessages, which the failure path also changes under the
            // same lock.
            synchronized (this.fragment.groupChatMessages) {
                request.message.setSent(true);
                this.message.setId(request.message.getId());
                this.message.setSent(true);
                this.message.setChatRoomId(request.message.getChatRoomId());
                this.message.setDate(request.message.getDate());
                // The key joins room id and message id, so room 42 and id 7 give "42|7".
                this.message.setUniqueKey(this.message.getChatRoomId() + "|" + this.message.getId());
                // The saved message carries another room id: move the current room's state over to that room
                if (!this.fragment.chatRoom.getId().equals(this.message.getChatRoomId())) {
                    final ChatRoom room = AppCache.getInstance().getOrCreateMessage(this.message.getChatRoomId());
                    room.setDetail(this.fragment.chatRoom.getDetail());
                    room.setDetailLoaded(this.fragment.chatRoom.isDetailLoaded());
                    room.setTitle(this.fragment.chatRoom.getTitle());
                    room.setPartner(this.fragment.chatRoom.getPartner());
                    room.setMembers(this.fragment.chatRoom.getMembers());
                    this.fragment.chatRoom = room;
                    AppCache.getInstance().loadConfig(this.fragment.getAppContext());
                }

                // The DAO is checked for null before each use; when it is null, nothing is stored
                // and the row update still runs.
                GroupChatMessage existing = null;
                if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                    existing = AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                        .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.message.getChatRoomId()))
                        .where(OFGroupChatMessageDao.Properties.Id.eq(this.message.getId()))
                        .limit(1).build().unique();
                }

                // Inserts only when no row has the same room id and message id, so a copy already
                // saved is not written again.
                if (existing == null && AppCache.getInstance().getGroupChatMessageDao() != null) {
                    AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(this.message);
                }
                // indexOf relies on the message's equals, and the local object is the one added to
                // the list earlier.
                final int existingIndex = this.fragment.groupChatMessages.indexOf(this.message);
                this.fragment.messageList.getAdapter().notifyItemChanged(existingIndex);

                // The block stamp is refreshed only when the room has neither a loaded flag nor
                // any detail.
                if (!this.fragment.chatRoom.isDetailLoaded() && this.fragment.chatRoom.getDetail() == null) {
                    this.fragment.refreshBlockStamp();
                }

                this.fragment.chatRoom.setLastMessage(this.message);

                AppCache.getInstance().notifyStateListeners();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // The message is removed and the whole list redrawn under the lock; the error dialog is
        // shown after the lock is released.
        synchronized (this.fragment.groupChatMessages) {
            this.fragment.groupChatMessages.remove(this.message);
            this.fragment.messageList.getAdapter().notifyDataSetChanged();
        }
        this.fragment.getHostActivity().showError(e);
    }
}
