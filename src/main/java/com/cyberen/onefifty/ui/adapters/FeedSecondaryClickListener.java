/*
 * Click handler that forwards any click to OFFeedRecyclerAdapter.onRefreshStarted(). It keeps only
 * the adapter reference, and the clicked view is not used.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

/*
/**********************************************************
/* Private listeners
/**********************************************************
 */
class FeedSecondaryClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * Reference to the adapter this click is attached to
	 */
	final OFFeedRecyclerAdapter adapter;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	FeedSecondaryClickListener(OFFeedRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// The call carries no arguments. onRefreshFinished is sent separately by
		// FeedTertiaryClickListener, and this listener never calls it.
		adapter.onRefreshStarted();
	}
}
