/*
 * Makes each photo item a square as wide as the screen and keeps a reference to its image view. On
 * a 1080-pixel-wide display, the item's layout params become 1080 by 1080 with zero left and top
 * margins. These params replace any the view already had.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberen.onefifty.R;

public class PhotoViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public ImageView photo;

    public PhotoViewHolder(View v) {
        super(v);
        photo = (ImageView) v.findViewById(R.id.photoImageView);

        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams vlp = new ViewGroup.MarginLayoutParams(screenWidth, screenWidth);
        vlp.leftMargin = 0;
        vlp.topMargin = 0;
        v.setLayoutParams(vlp);

        // render the photo without an offscreen layer
        photo.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
