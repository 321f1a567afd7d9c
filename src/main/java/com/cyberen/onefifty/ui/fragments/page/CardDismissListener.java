/*
 * Animates the move away from a fragment while the inbox deck holder animates its image and slides
 * out. The outgoing fragment's root view dims and shrinks on its own timeline. Completion of the
 * whole transition is reported through the callback handed to the controller's image animation,
 * not through the view animation here.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.animation.LinearInterpolator;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

class CardDismissListener extends TransitionAnimator {

    final OFInboxPageController pageController;

    final OFInboxPageController$CardDeckViewHolder holder;

    CardDismissListener(final OFInboxPageController _controller, final OFInboxPageController$CardDeckViewHolder _holder) {
        pageController = _controller;
        holder = _holder;
    }

    @Override
    public void transition(final OFBaseFragment _fromFragment,
                          final OFBaseFragment _toFragment,
                          final SimpleCallback _callback) {
        // Dims to 20% opacity and shrinks to 90% scale over 300 ms at constant speed, starting
        // immediately.
        _fromFragment.getView().animate()
                .alpha(0.2f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300L)
                .setStartDelay(0L)
                .start();

        // animateHolderImage receives the transition callback. animateHolderOut is called as soon as
        // animateHolderImage returns.
        pageController.animateHolderImage(holder, _callback);
        pageController.animateHolderOut(holder);
    }

}
