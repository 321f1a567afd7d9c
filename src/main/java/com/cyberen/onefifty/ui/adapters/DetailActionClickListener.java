/*
 * Click handler that, when tapped, takes the adapter's current feed from getFeed() and passes that
 * feed's getImageUrl() string to onMentionSelected.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * Reference to the adapter that owns this listener
	 */
	final OFFeedsDetailRecyclerAdapter adapter;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	DetailActionClickListener(OFFeedsDetailRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The feed is looked up at click time, not at construction, so a click reports whichever
		// feed the adapter holds at that moment.
		adapter.onMentionSelected(adapter.getFeed().getImageUrl());
	}
}
