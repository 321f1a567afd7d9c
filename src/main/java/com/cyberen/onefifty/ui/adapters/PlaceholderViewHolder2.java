/*
 * Wraps an empty View so onCreateViewHolder can return a non-null holder for a view type it does
 * not recognise.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlaceholderViewHolder2 extends RecyclerView.ViewHolder {

	final SettingsAdapter2 adapter;

	PlaceholderViewHolder2(SettingsAdapter2 adapter0, View itemView) {
		super(itemView);
		adapter = adapter0;
	}
	
}
