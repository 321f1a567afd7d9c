/*
 * Looks up the child views of an item_notification row once, at construction, and keeps them in
 * public fields so NotificationAdapter can fill them on every bind without repeated findViewById
 * calls. The adapter turns photoImage, detailLayout, friendAcceptLayout and emoticonImage on or
 * off per notification type, and clears the four image views when the row is recycled.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconImage;
    public ImageView profileImage;
    public OFRoundCropImageView photoImage;
    public TextView descText;
    public TextView dateLeftText;
    public TextView detailText;
    public View friendAcceptLayout;
    public Button acceptButton;
    public Button ignoreButton;
    public View topLineView;
    public ImageView emoticonImage;
    public View detailLayout;

    final NotificationAdapter adapter;

    public NotificationViewHolder(NotificationAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // Each lookup needs the id to exist in item_notification; a missing id gives null and the
        // first use of that field throws.
        iconImage = (ImageView) itemView.findViewById(R.id.iconImageView);
        profileImage = (ImageView) itemView.findViewById(R.id.profileImageView);
        photoImage = (OFRoundCropImageView) itemView.findViewById(R.id.photoImageView);
        // Set once here; binding never changes this crop setting, so it holds for every thumbnail
        // shown in this holder.
        photoImage.setTopCropOnly(false);
        descText = (TextView) itemView.findViewById(R.id.descTextView);
        dateLeftText = (TextView) itemView.findViewById(R.id.dateLeftTextView);
        detailText = (TextView) itemView.findViewById(R.id.detailTextView);
        friendAcceptLayout = itemView.findViewById(R.id.friendAcceptLayout);
        acceptButton = (Button) itemView.findViewById(R.id.acceptButton);
        ignoreButton = (Button) itemView.findViewById(R.id.ignoreButton);
        topLineView = itemView.findViewById(R.id.topLineView);
        emoticonImage = (ImageView) itemView.findViewById(R.id.emoticonImageView);
        detailLayout = itemView.findViewById(R.id.detailLayout);

        // Both buttons get ripple touch backgrounds, each with its own color argument; the row
        // root gets its ripple from the adapter instead.
        RippleBackgroundDrawable.apply(acceptButton, false, 0, 0x7FFFFFFF);
        RippleBackgroundDrawable.apply(ignoreButton, false, 0, 0xFFEEEEEE);
    }
}
