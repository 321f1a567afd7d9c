/*
 * Click listener that passes its fixed post to the adapter's setPost.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

class ChatItemOpenListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final Post item;

	ChatItemOpenListener(OFChatRoomAdapter adapter, Post item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The post comes from construction, not from the clicked view.
		adapter.setPost(item);
	}
}
