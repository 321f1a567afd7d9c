/*
 * Runs when the user confirms leaving a group chat. It clears the room's cached messages and
 * notifies listeners, sends the leave request, and then marks the activity ready and hides the
 * fragment. The cached-message step comes first, so the UI empties even if the request fails.
 * Cancelling does nothing.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.api.GroupChatLeaveRequest;
import com.cyberen.onefifty.ui.activities.ConfirmCallback2;

class LeaveConfirmListener implements ConfirmCallback2 {
    final LeaveGroupListener listener;

    LeaveConfirmListener(final LeaveGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        try {
            AppCache.getInstance().removeMessages(this.listener.fragment.chatRoom.getId());
            AppCache.getInstance().notifyStateListeners();

            final GroupChatLeaveRequest request = new GroupChatLeaveRequest(
                    this.listener.fragment.getAppContext());
            request.chatroomId = "" + this.listener.fragment.chatRoom.getId();
            // The room id is captured here so that the delete callback acts on this room even if
            // fragment.chatRoom is reassigned before the request finishes.
            final Long chatRoomId = this.listener.fragment.chatRoom.getId();
            request.execute(new DeleteGroupMessageCallback(this, chatRoomId));
            this.listener.fragment.setActivityReady(true);
            this.listener.fragment.onHidden();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onCancel() { }
}
