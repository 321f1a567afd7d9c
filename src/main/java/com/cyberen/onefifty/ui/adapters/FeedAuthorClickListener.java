package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Post;

/**
 * Click listener that reports a post's j() value to onBindProfile.
 */
class FeedAuthorClickListener implements View.OnClickListener {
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

	FeedAuthorClickListener(OFFeedRecyclerAdapter adapter, Post post) {
		this.adapter = adapter;
		this.feedItem = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// j() is read at click time, not at construction.
		adapter.onBindProfile(this.feedItem.getOwner());
	}
}
