package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class ChatMessageClickListener implements View.OnClickListener {
    final OFChatRoomAdapter adapter;
    final OFChatMessage message;

    ChatMessageClickListener(OFChatRoomAdapter adapter, OFChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.adapter.onMessageChanged(this.message);
    }
}
