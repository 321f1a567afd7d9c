package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRobotoTextView;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

/**
 * Holder with the same view ids as CommentViewHolder, but it keeps no adapter reference.
 */
public class DetailItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    /*
	/**********************************************************
	/* Public members
	/**********************************************************
	 */

    /**
     * The layout inside the card
     */
    public View contentLayout;

    /**
     * The view that displays the author's image
     */
    public ImageView profileImageView;
    /**
     * The view that displays the feed item content
     */
    public OFRobotoTextView contentTextView;
    /**
     * Displays date on the left of image view
     */
    public OFRobotoTextView dateLeftTextView;
    /**
     * The view that displays the attached photo
     */
    public OFRoundCropImageView photoImageView;
    /**
     * The view that displays the emoticon image
     */
    public ImageView emoticonImageView;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    /**
     * Constructor sets up the ViewHolder by finding the views inside the layout
     *
     * @param itemView The Layout view itself
     */
    public DetailItemViewHolder(View itemView) {
        super(itemView);
        this.contentLayout = itemView.findViewById(R.id.contentLayout);
        this.profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
        // Both text views must be OFRobotoTextView in the layout, or construction fails with a
        // ClassCastException.
        this.contentTextView = (OFRobotoTextView) itemView.findViewById(R.id.contentTextView);
        this.dateLeftTextView = (OFRobotoTextView) itemView.findViewById(R.id.dateLeftTextView);
        // photoImageView must exist and be an OFRoundCropImageView, because it is used right away
        // on the next line.
        this.photoImageView = (OFRoundCropImageView) itemView.findViewById(R.id.photoImageView);
        this.photoImageView.setTopCropOnly(false);
        this.emoticonImageView = (ImageView) itemView.findViewById(R.id.emoticonImageView);
        // This color applies to every link later set in the content text.
        this.contentTextView.setLinkTextColor(0xff4e78b7);
    }
}
