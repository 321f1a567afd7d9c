package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;
import com.cyberen.logging.Logger;

class ScrollToLastChatTask implements Task {
    final OFChatRoomFragment fragment;

    ScrollToLastChatTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        try {
            // An empty list gives position -1. Any exception here is logged, not rethrown.
            this.fragment.messageList.a(this.fragment.chatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
