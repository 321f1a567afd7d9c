/*
 * Click listener with an empty onClick. Clicks on a view that holds it have no effect.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NoOpMenuClickListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;

	NoOpMenuClickListener(OFChatRoomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

}
