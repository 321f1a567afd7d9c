/*
 * Click handler that forwards any click to OFFeedRecyclerAdapter.onRefreshFinished(). It stores
 * only the adapter reference and ignores the clicked view.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

/*
/**********************************************************
/* Private listeners
/**********************************************************
 */
class FeedTertiaryClickListener implements View.OnClickListener {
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

	FeedTertiaryClickListener(OFFeedRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// onRefreshStarted is sent by FeedSecondaryClickListener instead. Nothing here checks that
		// a start was reported before this finish.
		adapter.onRefreshFinished();
	}
}
