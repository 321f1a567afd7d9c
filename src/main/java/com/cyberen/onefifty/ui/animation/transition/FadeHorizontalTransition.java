/*
 * Runs a horizontal push between two fragments over 300 ms with a decelerating curve. The outgoing
 * view fades to 35% opacity while sliding half a screen left, and the incoming view slides in from
 * the right edge. Completion is reported by a delayed runnable on the incoming fragment's main
 * handler, timed to match the animation, not by an animator listener.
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

public class FadeHorizontalTransition implements ConfirmCallback {
    /**
     * Transitions horizontally
     */
    @Override
    public void transition(OFBaseFragment fromFragment, final OFBaseFragment toFragment, final SimpleCallback callback) {
        try {
            toFragment.getView().setAlpha(1);
            int screenWidth = OFApplication.getInstance().getScreenWidth();

            //initialize animator
            AnimatorSet animatorSet = new AnimatorSet();
            // Example: on a 1080 px wide screen the outgoing view moves from 0 to -540 and the
            // incoming view from 1080 to 0. The integer division rounds an odd width toward zero,
            // so 1081 gives -540.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fromFragment.getView(), "alpha", 1f, 0.35f),
                    ObjectAnimator.ofFloat(fromFragment.getView(), "translationX", 0f, -screenWidth / 2),
                    ObjectAnimator.ofFloat(toFragment.getView(), "translationX", screenWidth, 0f)
            );

            animatorSet.setDuration(300);
            animatorSet.setInterpolator(Interpolators.decelerate());
            animatorSet.start();
        } catch (Exception e) {
            Logger.logError(e);
        }

        // This is its own try block so the callback is still scheduled when the animation setup
        // throws; if posting throws, onDone is not called.
        try {
            //Wait, then fire callback after 300ms
            toFragment.getMainHandler().postDelayed(new FadeHorizontalDelayRunnable(this, callback), 300);
        } catch (Exception e) {
        }
    }
}
