/*
 * Looks up the views of a suggestion row once: avatar, username, age, nickname, chat button and
 * six post slots. Each slot is made of a thumbnail container, an image, a bottom view, a like
 * cover and a popular label. The five slot lists are filled in the same id order, so index i in
 * every list is the same slot, 0 to 5, matching the post index SuggestionsAdapter uses. The
 * constructor also sizes both post rows and all six thumbnails from one photo width derived from
 * the screen width.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView username;
    public TextView age;
    public TextView nickname;
    public View chatButton;
    public View postRow1;
    public View postRow2;
    /**
     * Each slot list holds exactly six entries after construction, and SuggestionsAdapter indexes
     * them 0 to 5 without bounds checks.
     */
    public List<View> postThumbnails = new ArrayList<View>();
    public List<ImageView> postImages = new ArrayList<ImageView>();
    public List<View> postBottoms = new ArrayList<View>();
    public List<ImageView> likeCovers = new ArrayList<ImageView>();
    public List<View> popularLabels = new ArrayList<View>();
    final SuggestionsAdapter adapter;

    public SuggestionViewHolder(SuggestionsAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        this.profileImage = (ImageView) v.findViewById(R.id.profileImageView);

        this.username = (TextView) v.findViewById(R.id.usernameTextView);

        this.age = (TextView) v.findViewById(R.id.ageTextView);

        this.nickname = (TextView) v.findViewById(R.id.nicknameTextView);

        this.chatButton = v.findViewById(R.id.chatButton);
        // Gives the chat button a ripple background, passing a 48 dp value converted to pixels for
        // this screen's density.
        RippleBackgroundDrawable.apply(this.chatButton, true, UiUtils.dpToPx(48, v.getResources()), 0x80ffffff);

        // Takes the screen width minus four margins and splits it three ways. The division is
        // integer, so the fraction is dropped before Math.round sees it: with 1080 px and an 8 px
        // margin, (1080 - 32) / 3 = 349.
        int photoWidth = (int)Math.round((v.getResources().getDisplayMetrics().widthPixels - v.getResources().getDimensionPixelSize(R.dimen.likes_photo_margin) * 4) / 3);

        // Both rows get photoWidth as their height; with the thumbnail widths set at the end, each
        // slot becomes photoWidth by photoWidth.
        this.postRow1 = v.findViewById(R.id.postRowLayout1);
        this.postRow2 = v.findViewById(R.id.postRowLayout2);

        // set the size of the container that the image will display in
        this.postRow1.getLayoutParams().height = photoWidth;
        this.postRow2.getLayoutParams().height = photoWidth;

        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout1));
        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout2));
        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout3));
        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout4));
        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout5));
        this.postThumbnails.add(v.findViewById(R.id.postThumbnailLayout6));

        // These casts throw ClassCastException if an id resolves to a view that isn't an
        // ImageView.
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView1));
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView2));
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView3));
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView4));
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView5));
        this.postImages.add((ImageView)v.findViewById(R.id.postImageView6));

        this.postBottoms.add(v.findViewById(R.id.postBottomView1));
        this.postBottoms.add(v.findViewById(R.id.postBottomView2));
        this.postBottoms.add(v.findViewById(R.id.postBottomView3));
        this.postBottoms.add(v.findViewById(R.id.postBottomView4));
        this.postBottoms.add(v.findViewById(R.id.postBottomView5));
        this.postBottoms.add(v.findViewById(R.id.postBottomView6));

        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover1));
        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover2));
        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover3));
        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover4));
        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover5));
        this.likeCovers.add((ImageView)v.findViewById(R.id.postLikeCover6));

        this.popularLabels.add(v.findViewById(R.id.postPopularTextView1));
        this.popularLabels.add(v.findViewById(R.id.postPopularTextView2));
        this.popularLabels.add(v.findViewById(R.id.postPopularTextView3));
        this.popularLabels.add(v.findViewById(R.id.postPopularTextView4));
        this.popularLabels.add(v.findViewById(R.id.postPopularTextView5));
        this.popularLabels.add(v.findViewById(R.id.postPopularTextView6));

        // Only the width is set per thumbnail; its height comes from the row heights set above.
        for (View view : this.postThumbnails) {
            // set sizes based on the calculated photoWidth value
            view.getLayoutParams().width = photoWidth;
        }
    }
}
