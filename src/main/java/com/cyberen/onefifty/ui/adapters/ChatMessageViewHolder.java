package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public ImageView profileImage;
    public TextView contentText;
    public TextView dateText;
    public ImageView thumbnailImage;
    public View thumbnailMaskView;
    public ImageView emoticonImage;
    public ImageView emoticonOutImage;
    public TextView usernameText;
    public TextView managerText;

    public ChatMessageViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.profileImage = (ImageView) v.findViewById(R.id.profileImageView);
        this.contentText = (TextView) v.findViewById(R.id.contentTextView);
        this.dateText = (TextView) v.findViewById(R.id.dateLeftTextView);
        this.thumbnailImage = (ImageView) v.findViewById(R.id.thumbnailImageView);
        this.thumbnailMaskView = v.findViewById(R.id.thumbnailMaskView);
        this.emoticonImage = (ImageView) v.findViewById(R.id.emoticonImageView);
        this.emoticonOutImage = (ImageView) v.findViewById(R.id.emoticonImageViewOutContent);
        this.usernameText = (TextView) v.findViewById(R.id.usernameTextView);
        this.managerText = (TextView) v.findViewById(R.id.managerTextView);
    }
}
