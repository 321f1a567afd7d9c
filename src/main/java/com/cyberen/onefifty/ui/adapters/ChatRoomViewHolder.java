/*
 * Row holder for OFChatRoomAdapter that keeps only the adapter and item view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatRoomViewHolder extends RecyclerView.ViewHolder {

	final OFChatRoomAdapter adapter;

	ChatRoomViewHolder(OFChatRoomAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

  }
}
