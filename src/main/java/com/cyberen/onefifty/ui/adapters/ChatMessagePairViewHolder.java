package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

public class ChatMessagePairViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public View receivedPostLayout;
    public OFRoundCropImageView receivedPostImageView;
    public ImageView profileImageView;
    public TextView messageTextView;
    public TextView receivedDateTextView;
    public View leftBottomView;
    public View sentPostLayout;
    public OFRoundCropImageView sentPostImageView;
    public TextView sentDateTextView;
    public View rightBottomView;

    public ChatMessagePairViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.receivedPostLayout = v.findViewById(R.id.leftLayout);
        this.receivedPostImageView = (OFRoundCropImageView) v.findViewById(R.id.leftImageView);
        this.receivedPostImageView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.receivedPostImageView.setTopCropOnly(false);
        this.receivedPostImageView.setUseParallax(false);
        this.receivedPostImageView.setUserForceSquare(true);

        this.profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
        this.profileImageView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.messageTextView = (TextView) v.findViewById(R.id.descTextView);
        this.receivedDateTextView = (TextView) v.findViewById(R.id.leftDateTextView);
        this.leftBottomView = v.findViewById(R.id.leftBottomView);

        this.sentPostLayout = v.findViewById(R.id.rightLayout);
        this.sentPostImageView = (OFRoundCropImageView) v.findViewById(R.id.rightImageView);
        this.sentPostImageView.setTopCropOnly(false);
        this.sentPostImageView.setUseParallax(false);
        this.sentPostImageView.setUserForceSquare(true);

        this.sentDateTextView = (TextView) v.findViewById(R.id.rightDateTextView);
        this.rightBottomView = v.findViewById(R.id.rightBottomView);
    }
}
