/*
 * Looks up the seven views that SystemMessageItemViewHolder declares with @Bind and stores them in
 * its public fields, and clears those fields again in unbind. ButterKnife.bind in the holder's
 * constructor triggers bind, and onBindViewHolder in the adapter reads the fields afterwards.
 */
package com.cyberen.onefifty.ui.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFChatRoomAdapter$SystemMessageItemViewHolder$$ViewBinder<T extends OFChatRoomAdapter.SystemMessageItemViewHolder>
    implements ViewBinder<T> {
  @Override
  public void bind ( Finder finder, final T target, Object source ) {
    View view;
    // findRequiredView fails with the given field description when the layout has no view with
    // this id, so a layout missing any of these ids breaks holder creation instead of leaving a
    // null field. castView then converts the View to the field's declared ImageView or TextView
    // type.
    view = finder.findRequiredView(source, R.id.firstProfileImageView, "field 'FirstProfileImageView'");
    target.FirstProfileImageView = finder.castView(view, R.id.firstProfileImageView, "field 'FirstProfileImageView'");

    view = finder.findRequiredView(source, R.id.firstUserNameTextView, "field 'FirstUsernameTextView'");
    target.FirstUsernameTextView = finder.castView(view, R.id.firstUserNameTextView, "field 'FirstUsernameTextView'");

    view = finder.findRequiredView(source, R.id.firstDescTextView, "field 'FirstDescTextView'");
    target.FirstDescTextView = finder.castView(view, R.id.firstDescTextView, "field 'FirstDescTextView'");

    view = finder.findRequiredView(source, R.id.secondProfileImageView, "field 'SecondProfileImageView'");
    target.SecondProfileImageView = finder.castView(view, R.id.secondProfileImageView, "field 'SecondProfileImageView'");

    view = finder.findRequiredView(source, R.id.secondUserNameTextView, "field 'SecondUsernameTextView'");
    target.SecondUsernameTextView = finder.castView(view, R.id.secondUserNameTextView, "field 'SecondUsernameTextView'");

    view = finder.findRequiredView(source, R.id.secondDescTextView, "field 'SecondDescTextView'");
    target.SecondDescTextView = finder.castView(view, R.id.secondDescTextView, "field 'SecondDescTextView'");

    view = finder.findRequiredView(source, R.id.secondLayout, "field 'SecondLayout'");
    // SecondLayout is declared as a plain View, so the found view is stored without a cast.
    target.SecondLayout = view;
  }

  @Override
  public void unbind ( T target ) {
    target.FirstProfileImageView = null;
    target.FirstUsernameTextView = null;
    target.FirstDescTextView = null;

    target.SecondProfileImageView = null;
    target.SecondUsernameTextView = null;
    target.SecondDescTextView = null;
    
    target.SecondLayout = null;
  }
}
