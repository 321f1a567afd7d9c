/*
 * Click listener that passes the image URL text of the stored OFChatMessage to the adapter's
 * setEmptyText.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class RoomLeaveListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final OFChatMessage room;

	RoomLeaveListener(OFChatRoomAdapter adapter, OFChatMessage room) {
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		// The room is fixed at construction, so every click sends the same text.
		adapter.setEmptyText(room.getImageUrlText());
	}

}
