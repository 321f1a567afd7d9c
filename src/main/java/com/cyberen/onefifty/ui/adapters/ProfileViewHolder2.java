/*
 * Holds the profile row of the settings list: the avatar ImageView that the adapter loads the
 * current profile image into, with a ripple background on the whole row.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class ProfileViewHolder2 
extends RecyclerView.ViewHolder {
	
	final SettingsAdapter2 adapter;

	public ProfileViewHolder2(SettingsAdapter2 adapter0,View itemView) {
		super(itemView);
		adapter = adapter0;
		avatarView = (ImageView)itemView.findViewById(R.id.userImageView);
		// Applied once at creation, so the ripple stays with the view across rebinds.
		RippleBackgroundDrawable.apply(itemView,false,0f,0xFFEEEEEE);
	}
	
	public ImageView avatarView;
}
