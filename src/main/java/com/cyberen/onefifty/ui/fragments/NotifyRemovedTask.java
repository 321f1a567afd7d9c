package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class NotifyRemovedTask implements OnMainThreadJob {
    final int position;
    final RemoveChatMessageTask parent;

    NotifyRemovedTask(RemoveChatMessageTask removeChatMessageTask, int n) {
        this.parent = removeChatMessageTask;
        this.position = n;
    }

    @Override
    public void doInUIThread() {
        // Position captured by RemoveChatMessageTask. It is -1 when the message was absent.
        this.parent.chatRoomFragment.messageList.scrollToPosition(this.position);
    }
}
