/*
 * Holds a SettingsAdapter row that shows a user image. It looks up the image view once and gives
 * the whole row a light ripple background; it loads no image itself.
 */
package com.cyberen.onefifty.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class UserImageViewHolder extends RecyclerView.ViewHolder {

    final SettingsAdapter adapter;
    public ImageView userImageView;

    public UserImageViewHolder(SettingsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.userImageView = (ImageView) itemView.findViewById(R.id.userImageView);

        // The ripple is applied to the whole row view, not just the image.
        RippleBackgroundDrawable.apply(itemView, false, 0.0F, 0xFFEEEEEE);

    }

}
