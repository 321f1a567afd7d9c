/*
 * Binds OFGroupChatUserListFragment's mRecyclerView to the view with id recyclerView through
 * ButterKnife, and clears it on unbind; a missing view fails with the quoted field name.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.widget.OFRecyclerView;

public class OFGroupChatUserListFragment$$ViewBinder <T extends OFGroupChatUserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
