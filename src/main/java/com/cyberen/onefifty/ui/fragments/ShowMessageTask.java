package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class ShowMessageTask implements Runnable {
    final OFChatRoomFragment chatRoomFragment;
    final OFChatMessage message;

    ShowMessageTask(OFChatRoomFragment chatRoomFragment2, OFChatMessage message2) {
        this.chatRoomFragment = chatRoomFragment2;
        this.message = message2;
    }

    @Override
    public void run() {
        // There is no try/catch here, so any exception from removeChatMessage reaches whatever runs
        // this task.
        this.chatRoomFragment.removeChatMessage(this.message);
    }
}
