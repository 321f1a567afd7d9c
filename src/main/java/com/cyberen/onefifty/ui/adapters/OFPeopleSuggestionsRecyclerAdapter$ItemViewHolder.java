/*
 * Holds the views of one suggested-user row, bound by ButterKnife in the constructor, plus a
 * reference to the owning adapter. It also gives the chat button a ripple background once, when
 * the holder is created. The adapter then fills the fields and sets click listeners on each bind.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;

public class OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profileImageView) public ImageView ProfileImageView;
        @Bind(R.id.usernameTextView) public TextView UsernameTextView;
        @Bind(R.id.nicknameTextView) public TextView NicknameTextView;
        @Bind(R.id.onlineTextView) public TextView OnlineTextView;
        @Bind(R.id.chatButton) public View ChatButton;
        @Bind(R.id.divider) public View Divider;
        final OFPeopleSuggestionsRecyclerAdapter adapter;

        public OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder(OFPeopleSuggestionsRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            ButterKnife.bind(this, itemView);
            // Needs ChatButton to be bound already. The ripple's size argument is 22 dp, converted
            // to pixels with the item view's resources, so it scales with screen density.
            RippleBackgroundDrawable.apply(ChatButton, true, UiUtils.dpToPx(22, itemView.getResources()), 0x80ffffff);
        }
    }
