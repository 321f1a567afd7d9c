/*
 * When the user-image animation ends, schedules RestoreViewsRunnable, which returns the views to
 * normal and calls the completion callback.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyberen.onefifty.core.callback.OnCompleteListener;

class NormalStatusAnimationListener extends AnimatorListenerAdapter {

    final OFInboxPageController pageController;

    final OnCompleteListener callback;

    NormalStatusAnimationListener(final OFInboxPageController _controller,
                                  final OnCompleteListener _callback) {
        pageController = _controller;
        callback = _callback;
    }

    @Override
    public void onAnimationEnd(final Animator _animator) {
        // View.animate() returns the same animator each time, so the listener is cleared to stop
        // later animations calling it.
        pageController.userImageContainer.animate().setListener(null);

        // The restore runs 50 ms later on the controller's handler, not inside this animation
        // callback.
        pageController.getHandler().postDelayed(new RestoreViewsRunnable(this), 50L);
    }

}
