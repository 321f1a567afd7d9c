package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

/**
 * The message is bound once. A click only calls setQuery with the id of the manager who removed the member.
 */
class MessageCopyListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageCopyListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.setQuery(message.getManagerId());
	}

}
