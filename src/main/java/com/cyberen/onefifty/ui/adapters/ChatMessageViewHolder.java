package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public ImageView profileImageView;
    public TextView messageTextView;
    public TextView dateTextView;
    public ImageView photoImageView;
    public View photoFrameView;
    public ImageView smallEmoticonImageView;
    public ImageView emoticonImageView;
    public TextView usernameTextView;
    public TextView managerBadgeView;

    public ChatMessageViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
        this.messageTextView = (TextView) v.findViewById(R.id.contentTextView);
        this.dateTextView = (TextView) v.findViewById(R.id.dateLeftTextView);
        this.photoImageView = (ImageView) v.findViewById(R.id.thumbnailImageView);
        this.photoFrameView = v.findViewById(R.id.thumbnailMaskView);
        this.smallEmoticonImageView = (ImageView) v.findViewById(R.id.emoticonImageView);
        this.emoticonImageView = (ImageView) v.findViewById(R.id.emoticonImageViewOutContent);
        this.usernameTextView = (TextView) v.findViewById(R.id.usernameTextView);
        this.managerBadgeView = (TextView) v.findViewById(R.id.managerTextView);
    }
}
