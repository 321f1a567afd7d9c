/*
 * Click listener that passes the bound message's sender id to setQuery.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class MessageLikeListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageLikeListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Every click sends the same id, because the message never changes.
		adapter.setQuery(message.getIdSender());
	}

}
