/*
 * Click listener that passes its fixed OFChatMessage to the adapter's onMessageChanged.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.dao.gen.OFChatMessage;

class RoomOpenListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final OFChatMessage room;

	RoomOpenListener(OFChatRoomAdapter adapter, OFChatMessage room) {
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored. Only the stored room decides the call.
		adapter.onMessageChanged(room);
	}

}
