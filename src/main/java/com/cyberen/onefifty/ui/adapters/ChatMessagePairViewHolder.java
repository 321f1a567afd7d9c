package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

public class ChatMessagePairViewHolder extends RecyclerView.ViewHolder {
    final OFChatRoomAdapter adapter;
    public View leftLayout;
    public OFRoundCropImageView leftImage;
    public ImageView profileImage;
    public TextView descText;
    public TextView leftDateText;
    public View leftBottomView;
    public View rightLayout;
    public OFRoundCropImageView rightImage;
    public TextView rightDateText;
    public View rightBottomView;

    public ChatMessagePairViewHolder(OFChatRoomAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        this.leftLayout = v.findViewById(R.id.leftLayout);
        this.leftImage = (OFRoundCropImageView) v.findViewById(R.id.leftImageView);
        this.leftImage.setLayerType(View.LAYER_TYPE_NONE, null);
        this.leftImage.setTopCropOnly(false);
        this.leftImage.setUseParallax(false);
        this.leftImage.setUserForceSquare(true);

        this.profileImage = (ImageView) v.findViewById(R.id.profileImageView);
        this.profileImage.setLayerType(View.LAYER_TYPE_NONE, null);
        this.descText = (TextView) v.findViewById(R.id.descTextView);
        this.leftDateText = (TextView) v.findViewById(R.id.leftDateTextView);
        this.leftBottomView = v.findViewById(R.id.leftBottomView);

        this.rightLayout = v.findViewById(R.id.rightLayout);
        this.rightImage = (OFRoundCropImageView) v.findViewById(R.id.rightImageView);
        this.rightImage.setTopCropOnly(false);
        this.rightImage.setUseParallax(false);
        this.rightImage.setUserForceSquare(true);

        this.rightDateText = (TextView) v.findViewById(R.id.rightDateTextView);
        this.rightBottomView = v.findViewById(R.id.rightBottomView);
    }
}
