package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

/**
 * The message is bound once. A click only calls setQuery with its sender's id.
 */
class MessageHideListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageHideListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.setQuery(message.getIdSender());
	}

}
