/*
 * Binds fifteen view fields of OFPostTypeSelectFragment to the views found under their resource
 * ids in the inflated layout, and unbind clears them again. bind has to run after the layout
 * exists, because every lookup is required.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cyberen.onefifty.R;

public class OFPostTypeSelectFragment$$ViewBinder<T extends OFPostTypeSelectFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if no view has the id, and the quoted field name goes into its
   * message. A layout without any of these ids therefore fails here rather than later with a null
   * field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backgroundImageView, "field 'mBackgroundImageView'");
    // Only the first two fields are cast, since they are typed ImageView and RevealFrameLayout;
    // castView fails, naming the field, if the found view has another type.
    target.mBackgroundImageView = finder.castView(view, R.id.backgroundImageView, "field 'mBackgroundImageView'");
    view = finder.findRequiredView(source, R.id.revealFrameLayout, "field 'mRevealFrameLayout'");
    target.mRevealFrameLayout = finder.castView(view, R.id.revealFrameLayout, "field 'mRevealFrameLayout'");
    view = finder.findRequiredView(source, R.id.revealContentLayout, "field 'mRevealContentLayout'");
    // The other thirteen fields are typed View, so the found view is assigned without a cast.
    target.mRevealContentLayout = view;
    view = finder.findRequiredView(source, R.id.cameraLayout, "field 'mCameraLayout'");
    target.mCameraLayout = view;
    view = finder.findRequiredView(source, R.id.photoLayout, "field 'mPhotoLayout'");
    target.mPhotoLayout = view;
    view = finder.findRequiredView(source, R.id.textLayout, "field 'mTextLayout'");
    target.mTextLayout = view;
    view = finder.findRequiredView(source, R.id.groupChatLayout, "field 'mGroupChatLayout'");
    target.mGroupChatLayout = view;
    view = finder.findRequiredView(source, R.id.cameraImageView, "field 'mCameraImageView'");
    target.mCameraImageView = view;
    view = finder.findRequiredView(source, R.id.photoImageView, "field 'mPhotoImageView'");
    target.mPhotoImageView = view;
    view = finder.findRequiredView(source, R.id.textImageView, "field 'mTextImageView'");
    target.mTextImageView = view;
    view = finder.findRequiredView(source, R.id.cameraButton, "field 'mCameraButton'");
    target.mCameraButton = view;
    view = finder.findRequiredView(source, R.id.photoButton, "field 'mPhotoButton'");
    target.mPhotoButton = view;
    view = finder.findRequiredView(source, R.id.textButton, "field 'mTextButton'");
    target.mTextButton = view;
    view = finder.findRequiredView(source, R.id.groupChatButton, "field 'mGroupChatButton'");
    target.mGroupChatButton = view;
    view = finder.findRequiredView(source, R.id.closeButton, "field 'mCloseButton'");
    target.mCloseButton = view;
  }

  /**
   * Nulls the same fields that bind set, so the fragment keeps no reference to its views after
   * this.
   */
  @Override public void unbind(T target) {
    target.mBackgroundImageView = null;
    target.mRevealFrameLayout = null;
    target.mRevealContentLayout = null;
    target.mCameraLayout = null;
    target.mPhotoLayout = null;
    target.mTextLayout = null;
    target.mGroupChatLayout = null;
    target.mCameraImageView = null;
    target.mPhotoImageView = null;
    target.mTextImageView = null;
    target.mCameraButton = null;
    target.mPhotoButton = null;
    target.mTextButton = null;
    target.mGroupChatButton = null;
    target.mCloseButton = null;
  }
}
