/*
 * Click handler that forwards any click to the detail adapter's onRefresh(). It keeps only the
 * adapter reference and ignores the clicked view, so one instance can serve several views.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

/*
/**********************************************************
/* Private listeners
/**********************************************************
 */
class DetailRefreshClickListener implements View.OnClickListener {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * Reference to the adapter this click is attached to
	 */
	final OFFeedsDetailRecyclerAdapter adapter;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	DetailRefreshClickListener(OFFeedsDetailRecyclerAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	/**********************************************************
	/* View.OnClickListener events
	/**********************************************************
	 */

	public void onClick(View v) {
		// No arguments go with the call. What a refresh does is left to the adapter, and this
		// listener adds no state or checks of its own.
		adapter.onRefresh();
	}
}
