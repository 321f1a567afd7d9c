package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

/**
 * Detects and receives click events
 */
class FeedItemOptionsClickListener implements View.OnClickListener {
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

	FeedItemOptionsClickListener(OFFeedRecyclerAdapter adapter, Post post) {
		// The post is fixed at construction, so a later rebind does not change what a click
		// reports.
		this.adapter = adapter;
		this.feedItem = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The post and the clicked view go to onBindItemExtra.
		adapter.onBindItemExtra(this.feedItem, v);
	}
}
