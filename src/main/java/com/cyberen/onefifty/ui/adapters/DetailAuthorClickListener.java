package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

class DetailAuthorClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * Reference to the adapter that owns this listener
	 */
	final OFFeedsDetailRecyclerAdapter adapter;

	/**
	 * The feed item this listener is bound to
	 */
	final Post feedItem;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	DetailAuthorClickListener(OFFeedsDetailRecyclerAdapter adapter, Post feedItem) {
		// The post is fixed at construction. j() is read only when the click happens.
		this.adapter = adapter;
		this.feedItem = feedItem;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// feedItem.getOwner() goes to onUserSelected.
		adapter.onUserSelected(feedItem.getOwner());
	}
}
