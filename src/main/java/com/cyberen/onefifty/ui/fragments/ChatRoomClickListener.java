/*
 * Forwards every click on the view it is set on to showChatMenu on the chat room fragment it was
 * built with.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

class ChatRoomClickListener implements View.OnClickListener {
    final OFChatRoomFragment fragment;

    ChatRoomClickListener(OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showChatMenu();
    }
}
