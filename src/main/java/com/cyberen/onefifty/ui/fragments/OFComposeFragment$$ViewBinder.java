/*
 * Fills the fragment's five view fields from a view hierarchy and clears them again. bind looks up
 * each view by its resource ID as a required view through the Finder, and casts it when the field
 * type is narrower than View. The quoted field name is only passed along for the Finder's
 * messages. unbind nulls the same five fields so the fragment no longer references the views.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFPersonAnimationView;

public class OFComposeFragment$$ViewBinder<T extends OFComposeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGroupChatBackgroundImageView = finder.castView((View) finder.findRequiredView(source, R.id.groupChatBackgroundImageView, "field 'mGroupChatBackgroundImageView'"), R.id.groupChatBackgroundImageView, "field 'mGroupChatBackgroundImageView'");
        target.mGroupChatDescTextView = finder.castView((View) finder.findRequiredView(source, R.id.groupChatDescTextView, "field 'mGroupChatDescTextView'"), R.id.groupChatDescTextView, "field 'mGroupChatDescTextView'");
        // The two layout fields are typed View, so they skip the cast step.
        target.mShareLayout = finder.findRequiredView(source, R.id.shareLayout, "field 'mShareLayout'");
        target.mHotspotLayout = finder.findRequiredView(source, R.id.hotspotLayout, "field 'mHotspotLayout'");
        target.mPersonAnimView = finder.castView((View) finder.findRequiredView(source, R.id.personAnimationView, "field 'mPersonAnimView'"), R.id.personAnimationView, "field 'mPersonAnimView'");
    }

    @Override public void unbind(T target) {
        target.mGroupChatBackgroundImageView = null;
        target.mGroupChatDescTextView = null;
        target.mShareLayout = null;
        target.mHotspotLayout = null;
        target.mPersonAnimView = null;
    }
}
