/*
 * Animates a vertical swap of two fragments, then reports completion through a runnable posted on
 * the incoming fragment's main handler. The animation lasts 300 ms but the runnable waits 600 ms,
 * so onDone fires about 300 ms after the views come to rest. The outgoing view ends nearly
 * transparent, at alpha 0.05, half a screen above its start.
 */
package com.cyberen.onefifty.ui.animation.transition;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * Fades the old fragment out while moving it up and slides the new fragment in from the bottom.
 */
public class FadeVerticalTransition implements ConfirmCallback {
    @Override
    public void transition(OFBaseFragment fromFragment, final OFBaseFragment toFragment, final SimpleCallback callback) {
        try {
            // Setting alpha to 1 makes the incoming view opaque whatever alpha an earlier
            // transition left on it.
            toFragment.getView().setAlpha(1);
            int screenHeight = OFApplication.getInstance().getScreenHeight();

            //initialize animator
            AnimatorSet animatorSet = new AnimatorSet();
            // Example: on a 1920 px tall screen the outgoing view moves from 0 to -960 and the
            // incoming view from 1920 to 0.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fromFragment.getView(), "alpha", 1f, 0.05f),
                    ObjectAnimator.ofFloat(fromFragment.getView(), "translationY", 0f, -screenHeight / 2),
                    ObjectAnimator.ofFloat(toFragment.getView(), "translationY", screenHeight, 0f)
            );

            animatorSet.setDuration(300);
            animatorSet.setInterpolator(Interpolators.decelerate());
            animatorSet.start();
        } catch (Exception e) {
            Logger.logError(e);
        }

        // This is a separate try block so a failure in the animation setup above still lets the
        // callback be scheduled.
        try {
            //Wait, then fire callback after 600ms
            toFragment.getMainHandler().postDelayed(new FadeVerticalDelayRunnable(this, callback), 600);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
