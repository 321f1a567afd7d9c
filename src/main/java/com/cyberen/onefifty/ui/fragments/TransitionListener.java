/*
 * Transition used by signup. It slides the outgoing view down by its bottom coordinate while
 * fading it out over 300 ms with deceleration, then reports completion.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

class TransitionListener extends TransitionAnimator {
    final SignupFragment owner;

    TransitionListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void transition(OFBaseFragment from, OFBaseFragment to, SimpleCallback callback) {
        from.getView().animate().alpha(0).translationY(from.getView().getBottom()).setDuration(300).setInterpolator(Interpolators.decelerate()).start();
        // Completion is posted after the same 300 ms rather than tied to the animation's end, so
        // it fires on a timer either way.
        owner.getMainHandler().postDelayed(new TransitionDelayRunnable(this, callback), 300);
    }
}
