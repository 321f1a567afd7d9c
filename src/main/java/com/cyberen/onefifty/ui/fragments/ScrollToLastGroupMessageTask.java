/*
 * Main-thread job that moves the list to groupChatMessages.size() - 1; an empty list gives -1, and
 * exceptions are caught and logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

class ScrollToLastGroupMessageTask implements OnMainThreadJob {
    final OFChatRoomFragment fragment;

    ScrollToLastGroupMessageTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void doInUIThread() {
        try {
            this.fragment.messageList.scrollToPosition(this.fragment.groupChatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
