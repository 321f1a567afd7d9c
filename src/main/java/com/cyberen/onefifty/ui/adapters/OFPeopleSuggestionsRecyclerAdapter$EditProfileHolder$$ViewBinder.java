/*
 * Wires the edit-profile holder: bind looks up the editProfileButton view in the source and stores
 * it on the holder, and unbind sets that field back to null.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder$$ViewBinder<T extends OFPeopleSuggestionsRecyclerAdapter$EditProfileHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted field text only goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.editProfileButton, "field 'EditProfileButton'");
    target.EditProfileButton = view;
  }

  @Override
  public void unbind(T target) {
    target.EditProfileButton = null;
  }
}
