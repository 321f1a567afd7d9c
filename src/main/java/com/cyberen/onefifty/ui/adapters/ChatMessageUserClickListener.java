package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class ChatMessageUserClickListener implements View.OnClickListener {
    final OFChatRoomAdapter adapter;
    final OFChatMessage message;

    ChatMessageUserClickListener(OFChatRoomAdapter adapter, OFChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.adapter.setEmptyText(this.message.getImageUrlText());
    }
}
