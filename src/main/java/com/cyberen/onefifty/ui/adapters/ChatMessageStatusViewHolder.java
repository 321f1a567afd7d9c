package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.onefifty.R;

public class ChatMessageStatusViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public TextView messageTextView;
    public TextView dateTextView;
    public ProgressWheel sendingProgressView;
    public ImageView statusImageView;
    public ImageView photoImageView;
    public View photoFrameView;
    public ImageView smallEmoticonImageView;
    public ImageView emoticonImageView;

    public ChatMessageStatusViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.messageTextView = (TextView) v.findViewById(R.id.contentTextView);
        this.dateTextView = (TextView) v.findViewById(R.id.dateLeftTextView);
        this.sendingProgressView = (ProgressWheel) v.findViewById(R.id.progress);
        this.statusImageView = (ImageView) v.findViewById(R.id.readMarkImageView);
        this.photoImageView = (ImageView) v.findViewById(R.id.thumbnailImageView);
        this.photoFrameView = v.findViewById(R.id.thumbnailMaskView);
        this.smallEmoticonImageView = (ImageView) v.findViewById(R.id.emoticonImageView);
        this.emoticonImageView = (ImageView) v.findViewById(R.id.emoticonImageViewOutContent);
    }
}
