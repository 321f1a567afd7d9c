/*
 * Placeholder holder that CommentsRecyclerAdapter.onCreateViewHolder builds around a bare View for
 * any view type other than ITEM_TYPE_ITEM. It finds no child views and keeps only the adapter
 * reference.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

class EmptyViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
	/*
	/**********************************************************
	/* Public members
	/**********************************************************
	 */

	/**
	 * Reference to the adapter for this holder
	 */
	final CommentsRecyclerAdapter adapter;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	EmptyViewHolder(CommentsRecyclerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
