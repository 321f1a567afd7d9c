/*
 * Wires the search-history user row: bind finds and type-checks the profile image, age, username
 * and nickname views in the source and assigns them to the holder. unbind sets all four fields
 * back to null.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends OFSearchHistoryUserListRecyclerAdapter$ItemViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileImageView, "field 'ProfileImageView'");
    // castView fails with the field text when the found view is not the field's declared type.
    target.ProfileImageView = finder.castView(view, R.id.profileImageView, "field 'ProfileImageView'");
    view = finder.findRequiredView(source, R.id.ageTextView, "field 'AgeTextView'");
    target.AgeTextView = finder.castView(view, R.id.ageTextView, "field 'AgeTextView'");
    view = finder.findRequiredView(source, R.id.usernameTextView, "field 'UsernameTextView'");
    target.UsernameTextView = finder.castView(view, R.id.usernameTextView, "field 'UsernameTextView'");
    view = finder.findRequiredView(source, R.id.nicknameTextView, "field 'NicknameTextView'");
    // Each lookup stops at the first missing or mistyped view, so the fields after it stay
    // unassigned.
    target.NicknameTextView = finder.castView(view, R.id.nicknameTextView, "field 'NicknameTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.ProfileImageView = null;
    target.AgeTextView = null;
    target.UsernameTextView = null;
    target.NicknameTextView = null;
  }
}
