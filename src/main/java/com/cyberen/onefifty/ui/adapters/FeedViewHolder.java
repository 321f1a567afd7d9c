/*
 * Holder for OFFeedRecyclerAdapter rows that finds no child views. It only wraps the item view and
 * keeps the adapter that built it, carrying no per-row state.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class FeedViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
	/*
	/**********************************************************
	/* Public members
	/**********************************************************
	 */

	/**
	 * Reference to the adapter for this holder
	 */
	final OFFeedRecyclerAdapter adapter;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	FeedViewHolder(OFFeedRecyclerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
