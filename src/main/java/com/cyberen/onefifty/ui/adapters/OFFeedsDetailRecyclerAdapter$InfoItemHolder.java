/*
 * Holds the views of the post's author info row. ButterKnife.bind fills ProfileTagView through its
 * binder, and the constructor then looks up every other view by id once. This lets
 * onBindViewHolder set them on each bind without searching the layout again.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFFeedsDetailRecyclerAdapter$InfoItemHolder extends RecyclerView.ViewHolder {

    public ImageView avatarView;
    public TextView usernameView;
    public TextView nicknameView;
    public TextView ageView;
    public TextView locationView;
    public TextView dateView;
    public TextView contentView;
    public View locationLayout;

    @Bind(R.id.profileTagTextView) public View ProfileTagView;

    public OFFeedsDetailRecyclerAdapter$InfoItemHolder(View view) {
        super(view);

        // This runs before the manual lookups; findRequiredView throws if the layout has no
        // profileTagTextView.
        ButterKnife.bind(this, view);

        avatarView = (ImageView) view.findViewById(R.id.profileImageView);
        usernameView = (TextView) view.findViewById(R.id.usernameTextView);
        nicknameView = (TextView) view.findViewById(R.id.nicknameTextView);
        ageView = (TextView) view.findViewById(R.id.ageTextView);
        locationView = (TextView) view.findViewById(R.id.locationTextView);
        dateView = (TextView) view.findViewById(R.id.dateLeftTextView);
        contentView = (TextView) view.findViewById(R.id.contentTextView);
        locationLayout = view.findViewById(R.id.locationLayout);
    }
}
