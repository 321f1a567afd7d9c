/*
 * Binds an OFBaseActivity's layout views to its package-visible fields and clears them again. bind
 * looks up each view by resource id in the given source through the ButterKnife finder and casts
 * it to the field's declared type. unbind sets the same sixteen fields back to null. Both methods
 * must stay in step with the @Bind fields on the activity: a field added there needs a lookup here
 * and a null reset in unbind.
 */
package com.cyberen.onefifty.ui.activities;

import android.view.View;

public class  OFBaseActivity$$ViewBinder<T extends com.cyberen.onefifty.ui.activities.OFBaseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * OFBaseActivity's onCreate calls ButterKnife.bind(this) only after setContentView, so every
     * id below must already exist in the inflated activity_main layout. A required-view lookup
     * fails when its id is absent, so one missing id stops the whole bind.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found View really is the field's type, here FrameLayout. It
        // uses the id and the quoted field description only to build its error message; the string
        // plays no part in which view is found.
        target.mFragmentContainer = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.fragmentContainer, "field 'mFragmentContainer'"), com.cyberen.onefifty.R.id.fragmentContainer, "field 'mFragmentContainer'");
        target.mRootView = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.rootView, "field 'mRootView'"), com.cyberen.onefifty.R.id.rootView, "field 'mRootView'");
        // Fields declared as plain View skip castView because no narrowing is needed. The two
        // toolbar background views and the error toast layout below follow the same pattern.
        target.mTopToolbar = (View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbar, "field 'mTopToolbar'");
        target.mTopToolbarBackground = (View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbarBackground, "field 'mTopToolbarBackground'");
        target.mTopToolbarBottomShadow = (View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbarBottomShadow, "field 'mTopToolbarBottomShadow'");
        target.mTopToolbarContentLayout = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbarContentLayout, "field 'mTopToolbarContentLayout'"), com.cyberen.onefifty.R.id.topToolbarContentLayout, "field 'mTopToolbarContentLayout'");
        target.mTopToolbarRightButtonContainer = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbarRightButtonContainer, "field 'mTopToolbarRightButtonContainer'"), com.cyberen.onefifty.R.id.topToolbarRightButtonContainer, "field 'mTopToolbarRightButtonContainer'");
        target.mTopToolbarLeftButtonContainer = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.topToolbarLeftButtonContainer, "field 'mTopToolbarLeftButtonContainer'"), com.cyberen.onefifty.R.id.topToolbarLeftButtonContainer, "field 'mTopToolbarLeftButtonContainer'");
        target.mTitleTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.titleTextView, "field 'mTitleTextView'"), com.cyberen.onefifty.R.id.titleTextView, "field 'mTitleTextView'");
        target.mLogoImageView = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.logoImageView, "field 'mLogoImageView'"), com.cyberen.onefifty.R.id.logoImageView, "field 'mLogoImageView'");
        target.mBackButton = (android.widget.ImageButton) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.backButton, "field 'mBackButton'"), com.cyberen.onefifty.R.id.backButton, "field 'mBackButton'");
        target.mTransitionContainer = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.transitionContainer, "field 'mTransitionContainer'"), com.cyberen.onefifty.R.id.transitionContainer, "field 'mTransitionContainer'");
        // The id is waterMarkLabel, which is spelled differently from the field name; only the id
        // decides which view is bound.
        target.mWatermarkTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.waterMarkLabel, "field 'mWatermarkTextView'"), com.cyberen.onefifty.R.id.waterMarkLabel, "field 'mWatermarkTextView'");
        target.mErrorToastLayout = (View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.errorToastLayout, "field 'mErrorToastLayout'");
        target.mErrorToastTitleTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.errorToastTitle, "field 'mErrorToastTitleTextView'"), com.cyberen.onefifty.R.id.errorToastTitle, "field 'mErrorToastTitleTextView'");
        target.mErrorToastDescTextView = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, com.cyberen.onefifty.R.id.errorToastDesc, "field 'mErrorToastDescTextView'"), com.cyberen.onefifty.R.id.errorToastDesc, "field 'mErrorToastDescTextView'");
    }

    /**
     * Drops the activity's references to its views. Afterwards every getter on the activity, such
     * as getRootView or getBackButton, returns null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mFragmentContainer = null;
        target.mRootView = null;
        target.mTopToolbar = null;
        target.mTopToolbarBackground = null;
        target.mTopToolbarBottomShadow = null;
        target.mTopToolbarContentLayout = null;
        target.mTopToolbarRightButtonContainer = null;
        target.mTopToolbarLeftButtonContainer = null;
        target.mTitleTextView = null;
        target.mLogoImageView = null;
        target.mBackButton = null;
        target.mTransitionContainer = null;
        target.mWatermarkTextView = null;
        target.mErrorToastLayout = null;
        target.mErrorToastTitleTextView = null;
        target.mErrorToastDescTextView = null;
    }
}
