/*
 * Chat room callback that ignores the delivered room and asks the chat room fragment to refresh
 * its block state.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.core.model.ChatRoom;

class RefreshChatRoomListener implements ChatRoomCallback {
    final OFChatRoomFragment fragment;

    RefreshChatRoomListener(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ChatRoom chatRoom) {
        fragment.refreshBlockState();
    }
}
