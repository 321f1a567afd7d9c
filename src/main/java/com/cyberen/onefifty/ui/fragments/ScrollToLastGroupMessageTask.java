package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;
import com.cyberen.logging.Logger;

class ScrollToLastGroupMessageTask implements Task {
    final OFChatRoomFragment fragment;

    ScrollToLastGroupMessageTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        try {
            // An empty group list gives position -1. Any exception is logged, not rethrown.
            this.fragment.messageList.a(this.fragment.groupChatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
