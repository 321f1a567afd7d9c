package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.ChatRoom;

/**
 * Passes the room captured when this listener was created to the adapter's onChatClicked.
 */
class ItemClickListener2 implements View.OnClickListener {

	final OFChatRoomAdapter2 adapter;
	final ChatRoom room;
	
	ItemClickListener2(OFChatRoomAdapter2 adapter0,ChatRoom room0) {
		adapter = adapter0;
		room = room0;
	}
	
	@Override
	public void onClick(View v) {
		adapter.onChatClicked(room);
	}

}
