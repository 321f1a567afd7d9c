/*
 * Wires the empty-section holder: bind finds and casts the title text view, and unbind clears it.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$NoDataHolder$$ViewBinder<T extends OFPeopleSuggestionsRecyclerAdapter$NoDataHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'TitleTextView'");
    target.TitleTextView = finder.castView(view, R.id.titleTextView, "field 'TitleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.TitleTextView = null;
  }
}
