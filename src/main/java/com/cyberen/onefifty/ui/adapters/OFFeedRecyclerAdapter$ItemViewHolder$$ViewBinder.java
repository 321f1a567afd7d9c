/*
 * Copies the two views a post card's holder needs from its row view into the holder's fields, and
 * clears them on unbind. findRequiredView throws if an id is missing, so the card layout must
 * contain both.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFFeedRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends OFFeedRecyclerAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileTagTextView, "field 'ProfileTagView'");
    target.ProfileTagView = view;
    view = finder.findRequiredView(source, R.id.cardContainer, "field 'CardView'");
    target.CardView = finder.castView(view, R.id.cardContainer, "field 'CardView'");
  }

  @Override public void unbind(T target) {
    target.ProfileTagView = null;
    target.CardView = null;
  }
}
