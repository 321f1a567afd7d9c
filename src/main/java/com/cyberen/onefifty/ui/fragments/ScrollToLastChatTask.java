/*
 * Main-thread job that scrolls the list to the last private message; an empty list gives position
 * -1, and any exception is logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

class ScrollToLastChatTask implements OnMainThreadJob {
    final OFChatRoomFragment fragment;

    ScrollToLastChatTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void doInUIThread() {
        try {
            this.fragment.messageList.scrollToPosition(this.fragment.chatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
