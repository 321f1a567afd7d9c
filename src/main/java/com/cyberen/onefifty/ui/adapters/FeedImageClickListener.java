package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.cyberen.onefifty.core.model.Post;

/**
 * Detects click events
 */
class FeedImageClickListener implements View.OnClickListener {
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

	FeedImageClickListener(OFFeedRecyclerAdapter adapter, Post post) {
		// The post is fixed at construction, so a click reports this post even if the view is
		// rebound later.
		this.adapter = adapter;
		this.feedItem = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The clicked view is cast to ImageView. Attaching this listener to any other kind of view
		// throws on click.
		adapter.onBindItemImage(feedItem, (ImageView) v);
	}
}
