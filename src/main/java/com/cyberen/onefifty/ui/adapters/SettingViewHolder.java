/*
 * Holds the general settings row, whose title, switch, checkbox, icon and description views are
 * reused by every row that is not a header, the profile or logout. The adapter hides the optional
 * views on each bind and shows only those the row needs.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class SettingViewHolder 
extends RecyclerView.ViewHolder {
	
	final SettingsAdapter2 adapter;

	public SettingViewHolder(SettingsAdapter2 adapter0,View itemView) {
		super(itemView);
		adapter = adapter0;
		titleView = (TextView)itemView.findViewById(R.id.titleTextView);
		RippleBackgroundDrawable.apply(itemView,false,0f,0xFFEEEEEE);
		// The layout must supply all of these ids; onBindViewHolder dereferences every one of them
		// before it looks at which item it is binding.
		switchView = (SwitchCompat)itemView.findViewById(R.id.switchButton);
		checkBox = (CheckBox)itemView.findViewById(R.id.checkBox);
		iconView = (ImageView)itemView.findViewById(R.id.iconImageView);
		descView = (TextView)itemView.findViewById(R.id.descTextView);
	}
	
	public TextView titleView;
	public ImageView iconView;
	public TextView descView;
	public SwitchCompat switchView;
	public CheckBox checkBox;
	
}
