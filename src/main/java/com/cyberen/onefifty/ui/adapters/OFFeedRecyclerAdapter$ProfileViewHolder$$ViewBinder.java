/*
 * Fills the profile header holder's sixteen view fields from its row view, and sets all sixteen
 * back to null on unbind. Each id is looked up with findRequiredView, which throws if the layout
 * lacks it, so every id listed here must exist in the header layout. castView then casts the view
 * to the field's declared type and names the field in the error if the types do not match.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFFeedRecyclerAdapter$ProfileViewHolder$$ViewBinder<T extends OFFeedRecyclerAdapter.ProfileViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup and assignment stands alone, so their order does not matter. A new field needs one
   * findRequiredView line here and one null line in unbind.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileImageView, "field 'ProfileImageView'");
    target.ProfileImageView = finder.castView(view, R.id.profileImageView, "field 'ProfileImageView'");
    view = finder.findRequiredView(source, R.id.userGenderImageView, "field 'GenderImageView'");
    target.GenderImageView = finder.castView(view, R.id.userGenderImageView, "field 'GenderImageView'");
    view = finder.findRequiredView(source, R.id.userOptionButton, "field 'UserOptionButton'");
    target.UserOptionButton = finder.castView(view, R.id.userOptionButton, "field 'UserOptionButton'");
    view = finder.findRequiredView(source, R.id.nicknameTextView, "field 'NicknameTextView'");
    target.NicknameTextView = finder.castView(view, R.id.nicknameTextView, "field 'NicknameTextView'");
    view = finder.findRequiredView(source, R.id.locationTextView, "field 'LocationTextView'");
    target.LocationTextView = finder.castView(view, R.id.locationTextView, "field 'LocationTextView'");
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'LocationLayout'");
    // Fields declared as plain View, such as this layout, are assigned directly with no castView
    // step, because any view fits that type.
    target.LocationLayout = view;
    view = finder.findRequiredView(source, R.id.heartTextView, "field 'HeartCountTextView'");
    target.HeartCountTextView = finder.castView(view, R.id.heartTextView, "field 'HeartCountTextView'");
    view = finder.findRequiredView(source, R.id.heartLayout, "field 'HeartLayout'");
    target.HeartLayout = view;
    view = finder.findRequiredView(source, R.id.photoCountTextView, "field 'PhotoCountTextView'");
    target.PhotoCountTextView = finder.castView(view, R.id.photoCountTextView, "field 'PhotoCountTextView'");
    view = finder.findRequiredView(source, R.id.likeCountTextView, "field 'LikeCountTextView'");
    target.LikeCountTextView = finder.castView(view, R.id.likeCountTextView, "field 'LikeCountTextView'");
    view = finder.findRequiredView(source, R.id.aboutTextView, "field 'AboutTextView'");
    target.AboutTextView = finder.castView(view, R.id.aboutTextView, "field 'AboutTextView'");
    view = finder.findRequiredView(source, R.id.tabButtonLayout, "field 'TabButtonLayout'");
    target.TabButtonLayout = view;
    view = finder.findRequiredView(source, R.id.photoTabLayout, "field 'PhotoTabLayout'");
    target.PhotoTabLayout = view;
    view = finder.findRequiredView(source, R.id.likesTabLayout, "field 'LikesTabLayout'");
    target.LikesTabLayout = view;
    view = finder.findRequiredView(source, R.id.photoTabIndicator, "field 'PhotoTabIndicator'");
    target.PhotoTabIndicator = view;
    view = finder.findRequiredView(source, R.id.likesTabIndicator, "field 'LikesTabIndicator'");
    target.LikesTabIndicator = view;
  }

  /**
   * Clearing every reference lets the header's views be released once the holder is unbound. Any
   * field added to bind must also be cleared here, or it keeps its old view.
   */
  @Override public void unbind(T target) {
    target.ProfileImageView = null;
    target.GenderImageView = null;
    target.UserOptionButton = null;
    target.NicknameTextView = null;
    target.LocationTextView = null;
    target.LocationLayout = null;
    target.HeartCountTextView = null;
    target.HeartLayout = null;
    target.PhotoCountTextView = null;
    target.LikeCountTextView = null;
    target.AboutTextView = null;
    target.TabButtonLayout = null;
    target.PhotoTabLayout = null;
    target.LikesTabLayout = null;
    target.PhotoTabIndicator = null;
    target.LikesTabIndicator = null;
  }
}
