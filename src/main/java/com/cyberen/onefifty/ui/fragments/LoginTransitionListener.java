package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;
import com.cyberen.onefifty.ui.animation.interpolator.Interpolators;

class LoginTransitionListener extends TransitionAnimator {

    final UidLoginFragment fragment;

    LoginTransitionListener(UidLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fades the old screen out while moving it down by its bottom coordinate. The new fragment is
     * not animated here.
     */
    @Override
    public void transition(final OFBaseFragment first, final OFBaseFragment second, final SimpleCallback onTransitionFinished) {

        first.getView()
                .animate()
                .alpha(0f)
                .translationY(first.getView().getBottom())
                .setDuration(300)
                .setInterpolator(Interpolators.decelerate())
                .start();

        // Completion is signalled by a 300 ms timer matching the animation length, not by an
        // animation end listener.
        fragment.getMainHandler().postDelayed(new TransitionFinishRunnable(this, onTransitionFinished), 300);
    }

}
