package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;
import com.taskqueue.core.TaskRunner;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class RemoveChatMessageTask implements Task {
    final OFChatRoomFragment chatRoomFragment;
    final OFChatMessage message;

    RemoveChatMessageTask(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void run() {
        try {
            // The index is read before the list refresh. It is -1 if the message is not in the
            // list.
            int index = this.chatRoomFragment.chatMessages.indexOf(this.message);
            this.chatRoomFragment.messageList.getAdapter().c();
            // The ready layout is updated before the follow-up task is posted.
            this.chatRoomFragment.updateChatReadyLayout();
            // Posted as a separate task, so its exceptions are not caught here.
            TaskRunner.post(new NotifyRemovedTask(this, index));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
