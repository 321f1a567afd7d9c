/*
 * Wires the holder's ProfileTagView field: bind looks up the required profileTagTextView view in
 * the source and stores it on the target, and unbind sets the field back to null.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFFeedsDetailRecyclerAdapter$InfoItemHolder$$ViewBinder<T extends OFFeedsDetailRecyclerAdapter$InfoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileTagTextView, "field 'ProfileTagView'");
    target.ProfileTagView = view;
  }

  @Override public void unbind(T target) {
    target.ProfileTagView = null;
  }
}
