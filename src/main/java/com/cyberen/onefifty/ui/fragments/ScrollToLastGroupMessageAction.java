/*
 * Main-thread job that scrolls the message list to the last entry of groupChatMessages, logging
 * anything that throws; with no messages the target is -1.
 */
package com.cyberen.onefifty.ui.fragments;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;
import com.cyberen.logging.Logger;

class ScrollToLastGroupMessageAction implements OnMainThreadJob {
    final OFChatRoomFragment fragment;

    ScrollToLastGroupMessageAction(OFChatRoomFragment groupChatRoomFragment) {
        this.fragment = groupChatRoomFragment;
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
