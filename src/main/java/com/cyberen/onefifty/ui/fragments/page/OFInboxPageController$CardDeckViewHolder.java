/*
 * Holds the child views of one card in the inbox deck, looked up once from the card's root view.
 * The constructor first runs the ButterKnife binding for the two annotated fields, then finds the
 * rest by id. It then applies the fixed styling: white icon tints and ripple backgrounds. The
 * owning controller supplies resources, and showCardDetail reads the holder back from the card
 * view's tag.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFInboxPageController$CardDeckViewHolder {
	/**
	 * Used in the constructor for the activity's resources, so the owner must already have an
	 * activity when a holder is built.
	 */
	final OFInboxPageController owner;

	public View itemView;

	public ImageView cardImageView;
	public ImageView profileImageView;
	public Button userButton;

	public TextView usernameTextView;
	public TextView ageTextView;

	public TextView contentTextView;
	public TextView locationTextView;

	public TextView dateLeftTextView;
	public TextView distanceTextView;

	public View blockButton;

	public ImageView locationIconImageView;
	public ImageView dateIconImageView;

	public View blockedCoverLayout;
	public View blockedContentViewButton;
	public View blockedCoverBlockButton;
	public View bottomLayer;

	@Bind(R.id.locationLayout)
	public View LocationLayout;

	public View popularTextView;
	public View profileTagTextView;

	@Bind(R.id.groupChatTextView)
	public View GroupChatTextView;

	/**
	 * Every view found below is used at once for tinting or ripples, so the card layout must
	 * contain those ids or the constructor throws a NullPointerException.
	 */
	public OFInboxPageController$CardDeckViewHolder(OFInboxPageController owner, View itemView) {
		this.owner = owner;

		this.itemView = itemView;

		// Fills LocationLayout and GroupChatTextView through the binder; the other fields are
		// looked up by hand below.
		ButterKnife.bind(this, itemView);

		cardImageView = (ImageView) itemView.findViewById(R.id.cardImageView);
		profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
		userButton = (Button) itemView.findViewById(R.id.userButton);

		usernameTextView = (TextView) itemView.findViewById(R.id.usernameTextView);
		ageTextView = (TextView) itemView.findViewById(R.id.ageTextView);

		contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
		locationTextView = (TextView) itemView.findViewById(R.id.locationTextView);

		dateLeftTextView = (TextView) itemView.findViewById(R.id.dateLeftTextView);
		distanceTextView = (TextView) itemView.findViewById(R.id.distanceTextView);
		blockButton = itemView.findViewById(R.id.blockButton);

		locationIconImageView = (ImageView) itemView.findViewById(R.id.locationIconImageView);
		dateIconImageView = (ImageView) itemView.findViewById(R.id.dateIconImageView);

		// Opaque white color filters redraw both icons in white whatever their source colors.
		locationIconImageView.setColorFilter(Color.argb(255, 255, 255, 255));
		dateIconImageView.setColorFilter(Color.argb(255, 255, 255, 255));

		blockedCoverLayout = itemView.findViewById(R.id.blockedCoverLayout);
		blockedContentViewButton = itemView.findViewById(R.id.blockedContentViewButton);
		blockedCoverBlockButton = itemView.findViewById(R.id.blockedCoverBlockButton);

		bottomLayer = itemView.findViewById(R.id.card_view_bottom_layer);

		popularTextView = itemView.findViewById(R.id.popularTextView);

		profileTagTextView = itemView.findViewById(R.id.profileTagTextView);

		// Both cover buttons get a rectangular ripple with no corner radius in a light grey.
		RippleBackgroundDrawable.apply(blockedContentViewButton, false, 0, 0xffeeeeee);
		RippleBackgroundDrawable.apply(blockedCoverBlockButton, false, 0, 0xffeeeeee);

		// The block button gets a rounded ripple: 16dp is converted to pixels with the owner's
		// resources, and the color is a half-transparent red.
		RippleBackgroundDrawable.apply(blockButton, true, UiUtils.dpToPx(16, owner.getActivity().getResources()), 0x7fff0000);
	}
}
