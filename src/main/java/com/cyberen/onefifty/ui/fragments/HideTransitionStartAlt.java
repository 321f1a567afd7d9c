/*
 * Transition that hides the login screen, built like HideTransitionStart but paired with the Alt
 * listeners. It moves the previous fragment's view into the host's transition layer, hides the
 * login buttons, divider and description, and paints a white root behind a toolbar-colored login
 * view. Then a 300 ms decelerating fade of the background image and a 300 ms upward slide of the
 * login view run together; HideAnimatorEndListenerAlt removes the view and calls the callback when
 * the slide ends.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

class HideTransitionStartAlt extends TransitionAnimator {

    final LoginFragment fragment;

    HideTransitionStartAlt(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void transition(OFBaseFragment previous, final OFBaseFragment fragment, final SimpleCallback callback) {
        try {
            // Only the height of the returned bounds is used, to work out how far the view slides.
            Rect startBounds = this.fragment.getHostActivity().moveViewToTransitionLayer(previous.getView());
            this.fragment.fbButtonContainer.setVisibility(View.GONE);
            this.fragment.instaButtonContainer.setVisibility(View.GONE);
            this.fragment.twitterButtonContainer.setVisibility(View.GONE);
            this.fragment.divider.setVisibility(View.GONE);
            this.fragment.idButtonContainer.setVisibility(View.GONE);
            this.fragment.idSignUpContainer.setVisibility(View.GONE);
            this.fragment.descTextView.setVisibility(View.GONE);

            // White is shown behind the moving view; HideAnimatorEndListenerAlt turns the root
            // black again afterwards.
            this.fragment.getHostActivity().getRootView().setBackgroundColor(0xffffffff);
            this.fragment.getView().setBackgroundColor(this.fragment.getResources().getColor(R.color.signup_toolbar_background));
            // Runs from 1 to 0; HideAlphaUpdateListenerAlt scales each value by 255 into
            // backgroundImage's alpha.
            final ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
            this.fragment.backgroundImage.setImageBitmap(null);

            alphaAnim.setDuration(300);
            alphaAnim.setInterpolator(new DecelerateInterpolator());
            alphaAnim.addUpdateListener(new HideAlphaUpdateListenerAlt(this));
            alphaAnim.start();

            // Target offset is minus the start height plus the top toolbar height and content
            // offset; e.g. 2000, 150 and 50 give -1800.
            this.fragment.getView().animate()
                .translationY(-startBounds.height() + this.fragment.getHostActivity().getTopToolbar().getHeight() + this.fragment.getContentOffset())
                .setDuration(300)
                .setInterpolator(Interpolators.decelerate())
                .setListener(new HideAnimatorEndListenerAlt(this, fragment, callback))
                .start();
        } catch (Exception e) {
            // If anything throws, the animation never starts, so callback.onDone() is called
            // here.
            Logger.logError(e);
            callback.onDone();
        }
    }
}
