/*
 * Binds the fragment's two header rows, inviteFriendLayout and searchLayout, as plain Views
 * through ButterKnife, and sets both references back to null on unbind.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsFragment$$ViewBinder <T extends OFPeopleSuggestionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inviteFriendLayout, "field 'mInviteFriendLayout'");
    target.mInviteFriendLayout = view;
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
  }

  /**
   * Only these two fields are cleared; views the fragment finds itself are not touched.
   */
  @Override public void unbind(T target) {
    target.mInviteFriendLayout = null;
    target.mSearchLayout = null;
  }
}
