/*
 * Reacts to the leave confirmation dialog. On confirm it removes the room's messages from the
 * cache, notifies state listeners, sends the leave request whose callback deletes stored group
 * messages, and sets the fragment ready. On cancel it only sets the fragment ready.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.GroupChatLeaveRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class LeaveConfirmListener implements ConfirmCallback2 {
    final GroupLeaveActions parent;

    LeaveConfirmListener(GroupLeaveActions groupLeaveActions) {
        this.parent = groupLeaveActions;
    }

    @Override
    public void onConfirm() {
        try {
            AppCache.getInstance().removeMessages(this.parent.chatItem.getId());
            AppCache.getInstance().notifyStateListeners();

            GroupChatLeaveRequest blockReq = new GroupChatLeaveRequest(this.parent.controller.getContext());
            blockReq.chatroomId = String.valueOf(this.parent.chatItem.getId());

            // The id is captured here so the callback deletes rows for this exact room.
            final Long chatroomId = this.parent.chatItem.getId();
            blockReq.execute(new LeaveGroupDeleteCallback(this, chatroomId));

            // Readiness returns right after sending, without waiting for the server reply.
            this.parent.controller.setFragmentReady(true);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    @Override
    public void onCancel() {
        this.parent.controller.setFragmentReady(true);
    }
}
