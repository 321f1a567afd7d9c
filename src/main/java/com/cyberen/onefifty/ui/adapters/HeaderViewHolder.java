/*
 * Holds a section header row for SettingsAdapter2; the adapter sets titleView's text for each
 * header constant in onBindViewHolder.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class HeaderViewHolder 
extends RecyclerView.ViewHolder {
	
	final SettingsAdapter2 adapter;

	public HeaderViewHolder(SettingsAdapter2 adapter0,View itemView) {
		super(itemView);
		adapter = adapter0;
		// Looked up once here, so rebinding a recycled header needs no further findViewById.
		titleView = (TextView)itemView.findViewById(R.id.titleTextView);
	}
	
	public TextView titleView;
}
