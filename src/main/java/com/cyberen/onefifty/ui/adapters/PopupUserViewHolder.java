/*
 * Holds the avatar and username views of one popup user row. They are looked up once so
 * PopupUserAdapter can fill them on bind.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class PopupUserViewHolder extends RecyclerView.ViewHolder {

	final PopupUserAdapter adapter;
	public ImageView profileImage;
	public TextView username;

	public PopupUserViewHolder(PopupUserAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		// The ids must exist in the layout. If they don't, the fields stay null and binding fails
		// when it reaches them.
		profileImage = (ImageView) itemView
				.findViewById(R.id.profileImageView);
		username = (TextView) itemView.findViewById(R.id.usernameTextView);
	}
}
