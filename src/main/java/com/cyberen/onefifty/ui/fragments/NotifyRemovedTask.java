package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;

class NotifyRemovedTask implements Task {
    final int position;
    final RemoveChatMessageTask parent;

    NotifyRemovedTask(RemoveChatMessageTask removeChatMessageTask, int n) {
        this.parent = removeChatMessageTask;
        this.position = n;
    }

    @Override
    public void run() {
        // Position captured by RemoveChatMessageTask. It is -1 when the message was absent.
        this.parent.chatRoomFragment.messageList.a(this.position);
    }
}
