package com.cyberen.onefifty.ui.fragments;

class ToggleLoadingTask implements Runnable {
    final OFChatRoomFragment fragment;

    ToggleLoadingTask(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void run() {
        // The accepted room is fetched again, like the send callbacks do.
        this.fragment.refreshBlockStamp();
    }
}
