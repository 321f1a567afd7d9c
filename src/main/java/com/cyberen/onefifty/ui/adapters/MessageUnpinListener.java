/*
 * Click listener that passes the image URL text of its fixed message to setEmptyText.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;

class MessageUnpinListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final GroupChatMessage message;

	MessageUnpinListener(OFChatRoomAdapter adapter, GroupChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// If getImageUrlText returns null, null is what the adapter receives.
		adapter.setEmptyText(message.getImageUrlText());
	}

}
