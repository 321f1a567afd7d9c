package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.ChatRoom;

/**
 * Passes the chat room's user to OFChatRoomAdapter2.onMessageAction. The field named notification
 * holds a ChatRoom.
 */
class NotificationClickListener implements View.OnClickListener {
    final OFChatRoomAdapter2 adapter;
    final ChatRoom notification;

    NotificationClickListener(OFChatRoomAdapter2 adapter, ChatRoom notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        adapter.onMessageAction(notification.getUser());
    }
}
