/*
 * Main-thread job that scrolls the fragment's message list to the position of the last chat
 * message; any exception is logged instead of thrown.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class ScrollToLastListener implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
    final OFChatRoomFragment fragment;

    ScrollToLastListener(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doInUIThread() {
        try {
            fragment.messageList.scrollToPosition(fragment.chatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
