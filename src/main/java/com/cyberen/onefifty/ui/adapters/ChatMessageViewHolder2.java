/*
 * Holds the views of one chat message row. They are looked up by id once, in the constructor, so
 * OFChatRoomAdapter2 can fill them on each bind without searching the layout again. The
 * constructor also styles the badge, photo and more button, but sets no text, images or listeners.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

public class ChatMessageViewHolder2 extends RecyclerView.ViewHolder {

	final OFChatRoomAdapter2 adapter;

	public ImageView profileImage;
	public ImageView emoticon;
	public TextView username;
	public TextView content;
	public TextView description;
	public TextView badge;
	public TextView location;
	public TextView dateLeft;
	public View locationIcon;
	public View photoContainer;
	public OFRoundCropImageView photo;
	public View descriptionLayout;
	public ImageButton moreButton;

	public ChatMessageViewHolder2(OFChatRoomAdapter2 adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		// Each cast throws ClassCastException if the id in the layout names a different widget
		// type.
		this.profileImage = (ImageView) itemView.findViewById(R.id.profileImageView);
		this.username = (TextView) itemView.findViewById(R.id.usernameTextView);
		this.content = (TextView) itemView.findViewById(R.id.contentTextView);
		this.description = (TextView) itemView.findViewById(R.id.descTextView);
		this.dateLeft = (TextView) itemView.findViewById(R.id.dateLeftTextView);
		this.badge = (TextView) itemView.findViewById(R.id.badgeTextView);
		this.location = (TextView) itemView.findViewById(R.id.locationTextView);
		// The tint is applied once per holder, not per bind, so every badge keeps this background
		// tint.
		UiUtils.tintBackground(badge, 0xFF00BCD4);

		this.locationIcon = itemView.findViewById(R.id.locationIconImageView);
		this.photoContainer = itemView.findViewById(R.id.photoContainer);
		this.photo = (OFRoundCropImageView) itemView.findViewById(R.id.photoImageView);
		// With LAYER_TYPE_NONE the photo draws without an offscreen layer. A missing
		// photoImageView id fails here, because the result is used at once.
		photo.setLayerType(View.LAYER_TYPE_NONE, null);
		photo.setTopCropOnly(false);

		this.descriptionLayout = itemView.findViewById(R.id.descriptionLayout);
		this.emoticon = (ImageView) itemView.findViewById(R.id.emoticonImageView);

		this.moreButton = (ImageButton) itemView.findViewById(R.id.moreButton);
		// Unlike the rows, the more button gets its ripple here at creation.
		RippleBackgroundDrawable.apply(moreButton, false, 0f, 0xFFEEEEEE);

  }
}
