package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

/**
 * Click listener that reports its comment to onCommentSelected.
 */
class DetailCommentClickListener implements View.OnClickListener {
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
	final Comment post;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	DetailCommentClickListener(OFFeedsDetailRecyclerAdapter adapter, Comment post) {
		this.adapter = adapter;
		this.post = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener interface
	/**********************************************************
	 */

	public void onClick(View v) {
		// The comment is passed as stored at construction.
		adapter.onCommentSelected(post);
	}
}
