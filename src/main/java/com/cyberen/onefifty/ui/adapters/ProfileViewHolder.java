/*
 * Caches the profile header's image and text views, looking each one up by id once from the item
 * view. Binding code can then fill them without repeated findViewById calls. A field stays null if
 * the layout has no view with that id.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;

public class ProfileViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView username;
    public TextView age;
    public TextView location;
    public TextView postCount;
    public TextView friendCount;
    public TextView greeting;

    public ProfileViewHolder(View v) {
        super(v);
        profileImage = (ImageView) v.findViewById(R.id.profileImageView);
        username = (TextView) v.findViewById(R.id.usernameTextView);
        age = (TextView) v.findViewById(R.id.ageTextView);
        location = (TextView) v.findViewById(R.id.locationTextView);
        postCount = (TextView) v.findViewById(R.id.postCountTextView);
        friendCount = (TextView) v.findViewById(R.id.friendCountTextView);
        greeting = (TextView) v.findViewById(R.id.greetingTextView);
    }
}
