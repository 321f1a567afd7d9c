/*
 * Animator listener that hides the controller's like-button container once its animation ends.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSecondViewListener extends AnimatorListenerAdapter {

    final OFInboxPageController pageController;

    HideSecondViewListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onAnimationEnd(final Animator _animator) {
        // Detaches every listener so a later run of the same animator does not hide the container
        // again.
        _animator.removeAllListeners();
        pageController.likeButtonContainer.setVisibility(View.GONE);
    }

}
