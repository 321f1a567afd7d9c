package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.User;

class UserClickListener implements View.OnClickListener {
    final OFChatRoomAdapter adapter;
    final User user;

    UserClickListener(OFChatRoomAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        this.adapter.setCurrentUser(this.user);
    }
}
