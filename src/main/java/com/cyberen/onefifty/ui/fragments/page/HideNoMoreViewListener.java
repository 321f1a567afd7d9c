/*
 * Animator listener that hides the controller's close-button container once its animation ends.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideNoMoreViewListener extends AnimatorListenerAdapter {

    final OFInboxPageController pageController;

    HideNoMoreViewListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onAnimationEnd(final Animator _animator) {
        // Detaches every listener so a later run of the same animator does not hide the container
        // again.
        _animator.removeAllListeners();
        pageController.closeButtonContainer.setVisibility(View.GONE);
    }

}
