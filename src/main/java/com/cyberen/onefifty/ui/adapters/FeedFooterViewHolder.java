/*
 * Holder for OFFeedRecyclerAdapter rows that finds no child views. It wraps the given item view
 * and keeps the adapter reference, so it carries no per-row state of its own.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class FeedFooterViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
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

	FeedFooterViewHolder(OFFeedRecyclerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
