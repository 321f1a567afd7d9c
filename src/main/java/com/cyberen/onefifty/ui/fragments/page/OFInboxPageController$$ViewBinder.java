/*
 * Binds the two views of OFInboxPageController that carry a Bind annotation. bind looks up each id
 * in the source, casts the view to the field's type and stores it on the target. unbind sets both
 * fields back to null so the controller no longer holds the views.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFInboxPageController$$ViewBinder<T extends OFInboxPageController>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so a layout that
    // drops either id breaks binding at once.
    view = finder.findRequiredView(source, R.id.likeButtonImageView, "field 'mLikeButtonImageView'");
    target.mLikeButtonImageView = finder.castView(view, R.id.likeButtonImageView, "field 'mLikeButtonImageView'");
    view = finder.findRequiredView(source, R.id.groupChatInButton, "field 'mGroupChatInButton'");
    target.mGroupChatInButton = finder.castView(view, R.id.groupChatInButton, "field 'mGroupChatInButton'");
  }

  @Override public void unbind(T target) {
    target.mLikeButtonImageView = null;
    target.mGroupChatInButton = null;
  }
}
