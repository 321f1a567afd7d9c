/*
 * Holds one search-history row's profile image, age, username and nickname views, bound by
 * ButterKnife in the constructor, together with the owning adapter.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profileImageView) public ImageView ProfileImageView;
        @Bind(R.id.ageTextView) public TextView AgeTextView;
        @Bind(R.id.usernameTextView) public TextView UsernameTextView;
        @Bind(R.id.nicknameTextView) public TextView NicknameTextView;
        final OFSearchHistoryUserListRecyclerAdapter adapter;

        public OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder(OFSearchHistoryUserListRecyclerAdapter adapter,
                View itemView) {
            super(itemView);
            this.adapter = adapter;

            // Binding happens in the constructor, so the fields are ready before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
