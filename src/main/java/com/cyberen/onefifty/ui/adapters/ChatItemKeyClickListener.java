package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

/**
 * The post is fixed at construction. Each click calls setQuery with its user's id.
 */
class ChatItemKeyClickListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final Post item;

	ChatItemKeyClickListener(OFChatRoomAdapter adapter, Post item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.setQuery(item.getUser().getId());
	}

}
