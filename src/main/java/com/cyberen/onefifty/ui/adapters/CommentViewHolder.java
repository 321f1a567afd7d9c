package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

/**
 * Holder for the item_feed_comment layout. All lookups happen once here, and the bind step then
 * only sets content on these views.
 */
public class CommentViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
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
    public TextView contentTextView;
    /**
     * Displays date on the left of image view
     */
    public TextView dateLeftTextView;
    /**
     * The view that displays the attached photo
     */
    public OFRoundCropImageView photoImageView;
    /**
     * The view that displays the emoticon image
     */
    public ImageView emoticonImageView;

    /**
     * Reference to the adapter that owns this holder
     */
    final CommentsRecyclerAdapter adapter;

    /*
    /**********************************************************
    /* Public constructors
    /**********************************************************
     */

    /**
     * Constructor sets up the ViewHolder by finding the views inside the layout
     *
     * @param view The Layout view itself
     */
    public CommentViewHolder(CommentsRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The layout must contain every id looked up here. A missing photoImageView or
        // contentTextView would throw a NullPointerException in this constructor.
        this.contentLayout = view.findViewById(R.id.contentLayout);
        this.profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
        this.contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        this.dateLeftTextView = (TextView) view.findViewById(R.id.dateLeftTextView);
        // This cast requires photoImageView to be an OFRoundCropImageView in the layout, or
        // construction fails with a ClassCastException.
        this.photoImageView = (OFRoundCropImageView) view.findViewById(R.id.photoImageView);
        this.photoImageView.setTopCropOnly(false);
        this.emoticonImageView = (ImageView) view.findViewById(R.id.emoticonImageView);
        // This color applies to every link in the text, including the mention links added on each
        // bind.
        this.contentTextView.setLinkTextColor(0xff4e78b7);
    }
}
