package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.cyberen.onefifty.R;

public class ChatMessageStatusViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public TextView contentText;
    public TextView dateText;
    public ProgressWheel progressWheel;
    public ImageView readMarkImage;
    public ImageView thumbnailImage;
    public View thumbnailMaskView;
    public ImageView emoticonImage;
    public ImageView emoticonOutImage;

    public ChatMessageStatusViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.contentText = (TextView) v.findViewById(R.id.contentTextView);
        this.dateText = (TextView) v.findViewById(R.id.dateLeftTextView);
        this.progressWheel = (ProgressWheel) v.findViewById(R.id.progress);
        this.readMarkImage = (ImageView) v.findViewById(R.id.readMarkImageView);
        this.thumbnailImage = (ImageView) v.findViewById(R.id.thumbnailImageView);
        this.thumbnailMaskView = v.findViewById(R.id.thumbnailMaskView);
        this.emoticonImage = (ImageView) v.findViewById(R.id.emoticonImageView);
        this.emoticonOutImage = (ImageView) v.findViewById(R.id.emoticonImageViewOutContent);
    }
}
