/*
 * Binds the card holder's location layout and group chat label by id. They are assigned as plain
 * View with no cast, which matches how the holder declares them. unbind nulls both.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFInboxPageController$CardDeckViewHolder$$ViewBinder<T extends OFInboxPageController$CardDeckViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail, naming the quoted field, if the card layout lacks either id.
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'LocationLayout'");
    target.LocationLayout = view;
    view = finder.findRequiredView(source, R.id.groupChatTextView, "field 'GroupChatTextView'");
    target.GroupChatTextView = view;
  }

  @Override public void unbind(T target) {
    target.LocationLayout = null;
    target.GroupChatTextView = null;
  }
}
