/*
 * Wires the suggestion user row: bind finds the profile image, username, nickname and online
 * label, the chat button and the divider in the source. Each typed field goes through castView,
 * and unbind nulls all six fields. If any id is missing from the inflated layout, binding throws
 * and the holder is never built.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends OFPeopleSuggestionsRecyclerAdapter$ItemViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileImageView, "field 'ProfileImageView'");
    // findRequiredView fails on a missing id. castView then fails when the view is not the
    // declared field type, here an ImageView.
    target.ProfileImageView = finder.castView(view, R.id.profileImageView, "field 'ProfileImageView'");
    view = finder.findRequiredView(source, R.id.usernameTextView, "field 'UsernameTextView'");
    target.UsernameTextView = finder.castView(view, R.id.usernameTextView, "field 'UsernameTextView'");
    view = finder.findRequiredView(source, R.id.nicknameTextView, "field 'NicknameTextView'");
    target.NicknameTextView = finder.castView(view, R.id.nicknameTextView, "field 'NicknameTextView'");
    view = finder.findRequiredView(source, R.id.onlineTextView, "field 'OnlineTextView'");
    target.OnlineTextView = finder.castView(view, R.id.onlineTextView, "field 'OnlineTextView'");
    view = finder.findRequiredView(source, R.id.chatButton, "field 'ChatButton'");
    // ChatButton and Divider are declared as View, so they are assigned without a cast.
    target.ChatButton = view;
    view = finder.findRequiredView(source, R.id.divider, "field 'Divider'");
    target.Divider = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.ProfileImageView = null;
    target.UsernameTextView = null;
    target.NicknameTextView = null;
    target.OnlineTextView = null;
    target.ChatButton = null;
    target.Divider = null;
  }
}
