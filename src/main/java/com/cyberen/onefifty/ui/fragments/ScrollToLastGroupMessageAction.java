package com.cyberen.onefifty.ui.fragments;

import com.taskqueue.core.Task;
import com.cyberen.logging.Logger;

class ScrollToLastGroupMessageAction implements Task {
    final OFChatRoomFragment fragment;

    ScrollToLastGroupMessageAction(OFChatRoomFragment groupChatRoomFragment) {
        this.fragment = groupChatRoomFragment;
    }

    @Override
    public void run() {
        try {
            // Same as ScrollToLastGroupMessageTask. An empty group list gives -1, and any
            // exception is only logged.
            this.fragment.messageList.a(this.fragment.groupChatMessages.size() - 1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
