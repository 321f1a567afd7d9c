package com.cyberen.onefifty.ui.fragments;

class ToggleLoadingTask implements Runnable {
    final OFChatRoomFragment fragment;

    ToggleLoadingTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        // Passes false, unlike the send callbacks, which reload with true.
        OFChatRoomFragment.reloadMessages(this.fragment, false);
    }
}
