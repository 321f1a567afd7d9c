/*
 * Row holder for OFUserListRecyclerAdapter that keeps the adapter and item view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class UserListViewHolder extends RecyclerView.ViewHolder {

	final OFUserListRecyclerAdapter adapter;

	UserListViewHolder(OFUserListRecyclerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
  }
}
