package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class GroupChatMessageUserClickListener implements View.OnClickListener {
    final OFChatRoomAdapter adapter;
    final GroupChatMessage groupMessage;

    GroupChatMessageUserClickListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
        this.adapter = adapter;
        this.groupMessage = message;
    }

    @Override
    public void onClick(View v) {
        this.adapter.setEmptyText(this.groupMessage.getImageUrlText());
    }
}
