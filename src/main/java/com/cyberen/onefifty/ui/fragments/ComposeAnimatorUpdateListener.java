/*
 * Drives the compose reveal from one float animator. Each frame floors ViewTransition.lerp of 1,
 * fragment.points and the animated value, shows it as the count text, and feeds the same value to
 * both progress views.
 */
package com.cyberen.onefifty.ui.fragments;

import android.animation.ValueAnimator;

import com.cyberen.transition.ViewTransition;

class ComposeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OFComposeFragment fragment;

    ComposeAnimatorUpdateListener(OFComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator's value must be a Float, or these casts throw ClassCastException.
        int i = (int)Math.floor(ViewTransition.lerp(1f, fragment.points, (float) animation.getAnimatedValue()));
        fragment.countTextView.setText("" + i);
        fragment.bigProgress.setProgress((float) animation.getAnimatedValue());
        fragment.mPersonAnimView.setProgress((float) animation.getAnimatedValue());
    }
}
