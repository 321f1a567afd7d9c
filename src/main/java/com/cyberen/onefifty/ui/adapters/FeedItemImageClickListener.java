package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.cyberen.onefifty.core.model.Post;

/**
 * Detects click events
 */
class FeedItemImageClickListener implements View.OnClickListener {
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

	FeedItemImageClickListener(OFFeedRecyclerAdapter adapter, Post post) {
		// The post is fixed at construction. j() is only read when the click happens.
		this.adapter = adapter;
		this.feedItem = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The value of feedItem.getOwner() is passed with the clicked view cast to ImageView. Any other
		// view type throws on click.
		adapter.onBindProfileImage(this.feedItem.getOwner(), (ImageView) v);
	}
}
