/*
 * Loads older messages as the user scrolls up to the top of the list. It fires only when row 0 is
 * the first visible row, no load is running and the fragment still expects more messages. It then
 * calls the group loader or the private loader.
 */
package com.cyberen.onefifty.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ChatRoomScrollListener extends RecyclerView.OnScrollListener {
    final OFChatRoomFragment fragment;

    ChatRoomScrollListener(OFChatRoomFragment edit) {
        this.fragment = edit;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        int firstVisible = ((LinearLayoutManager) this.fragment.messageList.getLayoutManager()).findFirstVisibleItemPosition();
        // All three conditions are read from fields shared with the fragment; loading and
        // hasMoreMessages are the only guards against repeated requests.
        if (!this.fragment.loading && this.fragment.hasMoreMessages && firstVisible == 0) {
            // The flag is cleared before the load starts, so further scroll events at the top do
            // not start a second load.
            this.fragment.hasMoreMessages = false;
            // A null room takes the loadGroupMessages path, as does any room that is not a private
            // chat.
            if (this.fragment.chatRoom == null || !this.fragment.chatRoom.isPrivateChat()) {
                this.fragment.loadGroupMessages(false);
            } else {
                this.fragment.loadChatMessages(false);
            }
        }
    }
}
