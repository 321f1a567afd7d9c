/*
 * Click listener that calls the chat adapter's setQuery with the sender id of its fixed message.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class MessageFlagListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageFlagListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// The id comes from the stored message, not the clicked view.
		adapter.setQuery(message.getIdSender());
	}

}
