package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

/**
 * Click listener for a feed post. It carries the post it was created with.
 */
class FeedItemClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * Reference to the adapter that owns this listener
	 */
	final OFFeedRecyclerAdapter adapter;
	/**
	 * The feed item this listener is bound to
	 */
	final Post feedItem;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	FeedItemClickListener(OFFeedRecyclerAdapter adapter, Post post) {
		this.adapter = adapter;
		this.feedItem = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The post and the clicked view go to onBindItemView, so the adapter can act on the exact
		// view.
		adapter.onBindItemView(this.feedItem, v);
	}
}
