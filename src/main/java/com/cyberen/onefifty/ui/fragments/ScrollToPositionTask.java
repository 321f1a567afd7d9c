package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;

class ScrollToPositionTask implements Task {
    final int position;
    final RemoveGroupChatMessageTask parent;

    ScrollToPositionTask(RemoveGroupChatMessageTask removeGroupChatMessageTask, int n) {
        this.parent = removeGroupChatMessageTask;
        this.position = n;
    }

    @Override
    public void run() {
        // Uses the index captured by the parent task, which is -1 if the message was absent.
        this.parent.chatRoomFragment.messageList.a(this.position);
    }
}
