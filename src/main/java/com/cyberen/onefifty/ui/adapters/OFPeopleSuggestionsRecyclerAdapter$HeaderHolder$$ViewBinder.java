/*
 * Wires the header holder: bind finds the title text view and the divider in the source and
 * assigns them to the holder, and unbind clears both fields.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$HeaderHolder$$ViewBinder<T extends OFPeopleSuggestionsRecyclerAdapter$HeaderHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'TitleTextView'");
    // castView checks that the found view is a TextView. It throws with the field text if the view
    // has another type.
    target.TitleTextView = finder.castView(view, R.id.titleTextView, "field 'TitleTextView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'Divider'");
    // Divider is a plain View field, so no cast is needed here.
    target.Divider = view;
  }

  @Override
  public void unbind(T target) {
    target.TitleTextView = null;
    target.Divider = null;
  }
}
