/*
 * Main-thread job that scrolls to a position computed by ShowNewGroupChatMessageTask; unlike the
 * scroll-to-last jobs it catches no exceptions.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class ScrollToPositionTask implements OnMainThreadJob {
    final int position;
    final ShowNewGroupChatMessageTask parent;

    ScrollToPositionTask(ShowNewGroupChatMessageTask showNewGroupChatMessageTask, int n) {
        this.parent = showNewGroupChatMessageTask;
        this.position = n;
    }

    @Override
    public void doInUIThread() {
        this.parent.chatRoomFragment.messageList.scrollToPosition(this.position);
    }
}
