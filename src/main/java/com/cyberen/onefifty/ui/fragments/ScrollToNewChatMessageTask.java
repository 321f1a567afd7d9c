package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class ScrollToNewChatMessageTask implements OnMainThreadJob {
    final int position;
    final ShowNewChatMessageTask parent;

    ScrollToNewChatMessageTask(ShowNewChatMessageTask showNewChatMessageTask, int n) {
        this.parent = showNewChatMessageTask;
        this.position = n;
    }

    @Override
    public void doInUIThread() {
        // Position captured by ShowNewChatMessageTask. It is -1 when the message was absent.
        this.parent.chatRoomFragment.messageList.scrollToPosition(this.position);
    }
}
