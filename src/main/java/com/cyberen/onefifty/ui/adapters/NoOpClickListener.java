/*
 * Click listener whose onClick does nothing. Once attached, a view is clickable but clicks have no
 * effect.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;

	NoOpClickListener(OFChatRoomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

}
