package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

/**
 * The message is fixed at construction. Each click calls setQuery with its sender's id.
 */
class MessageIdClickListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageIdClickListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.setQuery(message.getIdSender());
	}

}
