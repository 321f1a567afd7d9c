package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;
import com.taskqueue.core.TaskRunner;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class RemoveGroupChatMessageTask implements Task {
    final OFChatRoomFragment chatRoomFragment;
    final GroupChatMessage message;

    RemoveGroupChatMessageTask(OFChatRoomFragment groupChatRoomFragment2, GroupChatMessage groupChatMessage) {
        this.chatRoomFragment = groupChatRoomFragment2;
        this.message = groupChatMessage;
    }

    @Override
    public void run() {
        try {
            // The index is read before the list refresh. It is -1 if the message is not in the
            // list.
            int index = this.chatRoomFragment.groupChatMessages.indexOf(this.message);
            this.chatRoomFragment.messageList.getAdapter().c();
            // The scroll is posted as its own task, so its exceptions are not caught by this try
            // block.
            TaskRunner.post(new ScrollToPositionTask(this, index));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
