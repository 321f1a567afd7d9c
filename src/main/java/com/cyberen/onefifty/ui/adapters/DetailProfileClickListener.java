package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

class DetailProfileClickListener implements View.OnClickListener {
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

	DetailProfileClickListener(OFFeedsDetailRecyclerAdapter adapter, Comment post) {
		// The comment is fixed at construction, so a rebound view still reports this comment.
		this.adapter = adapter;
		this.post = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener interface
	/**********************************************************
	 */

	public void onClick(View v) {
		// post.getUser() is read at click time and passed to onUserSelected.
		adapter.onUserSelected(post.getUser());
	}
}
