/*
 * Click listener that passes the post it was built with to setPost.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

class ChatItemSelectListener implements View.OnClickListener {

	final OFChatRoomAdapter adapter;
	final Post item;

	ChatItemSelectListener(OFChatRoomAdapter adapter, Post item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so any view can share this listener.
		adapter.setPost(item);
	}

}
