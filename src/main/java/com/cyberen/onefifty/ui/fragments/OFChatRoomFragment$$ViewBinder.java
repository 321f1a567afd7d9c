/*
 * ButterKnife ViewBinder for OFChatRoomFragment. bind looks up each of the five bound views by id
 * in source and assigns it to the matching fragment field, casting the two text-view fields and
 * the member-count field. unbind sets the same five fields back to null.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.onefifty.R;

public class OFChatRoomFragment$$ViewBinder<T extends com.cyberen.onefifty.ui.fragments.OFChatRoomFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted field description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.chatReadyLayout, "field 'mChatReadyLayout'");
    target.mChatReadyLayout = view;
    view = finder.findRequiredView(source, R.id.chatReadyTitleTextView, "field 'mChatReadyTitleTextView'");
    target.mChatReadyTitleTextView = finder.castView(view, R.id.chatReadyTitleTextView, "field 'mChatReadyTitleTextView'");
    view = finder.findRequiredView(source, R.id.chatReadyDescTextView, "field 'mChatReadyDescTextView'");
    target.mChatReadyDescTextView = finder.castView(view, R.id.chatReadyDescTextView, "field 'mChatReadyDescTextView'");
    view = finder.findRequiredView(source, R.id.groupChatDescLayout, "field 'mGroupChatDescLayout'");
    target.mGroupChatDescLayout = view;
    view = finder.findRequiredView(source, R.id.groupChatMemberCountTextView, "field 'mGroupChatmemberCountTextView'");
    target.mGroupChatmemberCountTextView = finder.castView(view, R.id.groupChatMemberCountTextView, "field 'mGroupChatmemberCountTextView'");
  }

  @Override public void unbind(T target) {
    target.mChatReadyLayout = null;
    target.mChatReadyTitleTextView = null;
    target.mChatReadyDescTextView = null;
    target.mGroupChatDescLayout = null;
    target.mGroupChatmemberCountTextView = null;
  }
}
