/*
 * Completes a GroupChatWriteRequest for a group message that is already shown in the fragment's
 * groupChatMessages list. On success it copies the server's id, times, image URL and sender onto
 * the local message, builds its key, may switch the fragment to another cached room, stores the
 * message if no matching row exists, redraws its row and adds it to the room. On failure it
 * removes the message and shows the request's exception, with no branching on error codes. Both
 * paths lock groupChatMessages while changing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.GroupChatWriteRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.ChatRoom;

class GroupChatMessageUpdateCallback extends RequestCallback2 {
    final OFChatRoomFragment chatRoomFragment;
    final GroupChatMessage message;

    GroupChatMessageUpdateCallback(OFChatRoomFragment groupChatRoomFragment2, GroupChatMessage message2) {
        this.chatRoomFragment = groupChatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        GroupChatWriteRequest message2 = (GroupChatWriteRequest) request;
        synchronized (this.chatRoomFragment.groupChatMessages) {
            try {
                message2.message.setSent((Boolean) true);
                this.message.setId(message2.message.getId());
                this.message.setSent((Boolean) true);
                this.message.setCreatedAt(message2.message.getCreatedAt());
                this.message.setReadAt(message2.message.getReadAt());
                this.message.setImageUrl(message2.message.getImageUrl());
                // The group path also takes the sender from the server, which the private
                // callbacks do not.
                this.message.setSender(message2.message.getSender());
                // Key is "<chat room id>|<message id>"
                this.message.setKey(this.message.getChatRoomId() + "|" + this.message.getId());
                if (!this.chatRoomFragment.chatRoom.getId().equals(this.message.getChatRoomId())) {
                    // As in the private callbacks, the cached room copies the current room's last
                    // message, active flag, title, user and status, but it is not marked started.
                    ChatRoom wrapRoom = AppCache.getInstance().getOrCreateMessage(this.message.getChatRoomId().longValue());
                    wrapRoom.setLastMessage(this.chatRoomFragment.chatRoom.getLastMessage());
                    wrapRoom.setActive(this.chatRoomFragment.chatRoom.isActive());
                    wrapRoom.setTitle(this.chatRoomFragment.chatRoom.getTitle());
                    wrapRoom.setUser(this.chatRoomFragment.chatRoom.getUser());
                    wrapRoom.setStatus(this.chatRoomFragment.chatRoom.getStatus());
                    this.chatRoomFragment.chatRoom = wrapRoom;
                    AppCache.getInstance().loadConfig(this.chatRoomFragment.getAppContext());
                }
                GroupChatMessage chatMessage = null;
                // With no group DAO nothing is looked up or stored, but the row redraw and the
                // room update still happen.
                if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                    // Matches on both room id and message id, so the same message id in another
                    // room does not count as already stored.
                    chatMessage = (GroupChatMessage) AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                            .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.message.getChatRoomId()), new de.greenrobot.dao.query.WhereCondition[0])
                            .where(OFGroupChatMessageDao.Properties.Id.eq(this.message.getId()), new de.greenrobot.dao.query.WhereCondition[0])
                            .limit(1).build().unique();
                }
                // Store only if not already saved
                if (chatMessage == null && AppCache.getInstance().getGroupChatMessageDao() != null) {
                    AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(this.message);
                }
                // Gives -1 if the message has left the list.
                int index = this.chatRoomFragment.groupChatMessages.indexOf(this.message);
                this.chatRoomFragment.messageList.getAdapter().notifyItemChanged(index);
                if (!this.chatRoomFragment.chatRoom.isActive() && this.chatRoomFragment.chatRoom.getLastMessage() == null) {
                    this.chatRoomFragment.refreshBlockStamp();
                }
                this.chatRoomFragment.chatRoom.addMessage(this.message);
                AppCache.getInstance().notifyStateListeners();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public void onFailure(AsyncRequest req, Exception cause) {
        // The pending entry is removed and every row redrawn, because later positions shift.
        synchronized (this.chatRoomFragment.groupChatMessages) {
            this.chatRoomFragment.groupChatMessages.remove(this.message);
            this.chatRoomFragment.messageList.getAdapter().notifyDataSetChanged();
        }
        this.chatRoomFragment.getHostActivity().showError(cause);
    }
}
