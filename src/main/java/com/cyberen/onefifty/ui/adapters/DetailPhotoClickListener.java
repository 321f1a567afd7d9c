package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import com.cyberen.onefifty.core.model.Comment;

class DetailPhotoClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * The adapter that houses us
	 */
	final OFFeedsDetailRecyclerAdapter adapter;

	/**
	 * The comment that will receive the click event
	 */
	final Comment post;

	/*
	/**********************************************************
	/* Public constructor
	/**********************************************************
	 */

	DetailPhotoClickListener(OFFeedsDetailRecyclerAdapter adapter, Comment post) {
		// The comment is fixed at construction. b() is read only when the click happens.
		this.adapter = adapter;
		this.post = post;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// Despite the class name, a click passes post.getImageUrl() to onMentionSelected.
		adapter.onMentionSelected(post.getImageUrl());
	}
}
