/*
 * Reloads a chat room's messages when the fragment's list for that room is empty. For a single
 * chat it loads messages directly. For a group chat it first looks up the stored message with the
 * lowest id for the room. If that id is anything but 1, it sends a read request keyed on it and
 * reloads through SyncCallback once the request finishes; otherwise it loads at once. The block
 * stamp is refreshed on every run.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.api.GroupChatReadRequest;

class ChatRefreshTask implements Runnable {
    final OFChatRoomFragment fragment;

    ChatRefreshTask(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.chatRoom != null && this.fragment.chatRoom.isSingleChat()) {
            if (this.fragment.chatMessages.size() == 0) {
                // The list is hidden at alpha 0 before loading; a later step of the fragment is
                // expected to make it visible again.
                this.fragment.messageList.setAlpha(0.0f);
                this.fragment.loadChatMessages(true);
            }
        } else {
            if (this.fragment.groupChatMessages.size() == 0) {
                this.fragment.messageList.setAlpha(0.0f);
                // The rows are ordered by ascending id and limited to one, so this is the oldest
                // stored message of the room, whatever the variable name says.
                final GroupChatMessage lastMessage = AppCache.getInstance().getGroupChatMessageDao()
                        .queryBuilder().where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(this.fragment.chatRoom.getId()))
                        .orderAsc(OFGroupChatMessageDao.Properties.Id).limit(1).unique();
                if (lastMessage != null && lastMessage.getId() != 1L) {
                    final GroupChatReadRequest request = new GroupChatReadRequest(this.fragment.getAppContext());
                    request.chatroomId = "" + this.fragment.chatRoom.getId();
                    // Both limit and joinAt are set to the id of that oldest message.
                    request.limit = "" + lastMessage.getId();
                    request.joinAt = "" + lastMessage.getId();
                    request.execute(new SyncCallback(this));
                } else {
                    this.fragment.loadGroupMessages(true);
                }

                // Runs right after the request is started, without waiting for the sync to finish.
                this.fragment.updateGroupMemberCount();
            }
        }

        this.fragment.refreshBlockStamp();
    }
}
