/*
 * Binds the search people fragment's views from its layout by id into the target's fields, and
 * clears them again on unbind. bind looks up each view with findRequiredView, so a missing id
 * fails with a message that names the field. castView converts a view to the field's type where
 * that type is narrower than View. unbind nulls the same seven fields so the fragment no longer
 * references those views.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFSearchPeopleFragment$$ViewBinder<T extends OFSearchPeopleFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.backButton, "field 'mBackButton'");
    // mInputLayout, mHistoryLayout and mClearHistoryButton are plain View fields, so they are
    // assigned without castView.
    view = finder.findRequiredView(source, R.id.inputLayout, "field 'mInputLayout'");
    target.mInputLayout = view;
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.searchEditText, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mSearchResultRecyclerView'");
    target.mSearchResultRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mSearchResultRecyclerView'");
    view = finder.findRequiredView(source, R.id.historyLayout, "field 'mHistoryLayout'");
    target.mHistoryLayout = view;
    view = finder.findRequiredView(source, R.id.clearHistoryButton, "field 'mClearHistoryButton'");
    target.mClearHistoryButton = view;
    view = finder.findRequiredView(source, R.id.historyRecyclerView, "field 'mSearchHistoryRecyclerView'");
    target.mSearchHistoryRecyclerView = finder.castView(view, R.id.historyRecyclerView, "field 'mSearchHistoryRecyclerView'");
  }

  /**
   * Nulls every field that bind assigns; a binding added in bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mInputLayout = null;
    target.mSearchEditText = null;
    target.mSearchResultRecyclerView = null;
    target.mHistoryLayout = null;
    target.mClearHistoryButton = null;
    target.mSearchHistoryRecyclerView = null;
  }
}
