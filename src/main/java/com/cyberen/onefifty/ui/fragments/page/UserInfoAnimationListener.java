/*
 * When the user-image animation ends, reports completion and switches the controller into the
 * user-info state.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyberen.onefifty.core.callback.OnCompleteListener;

class UserInfoAnimationListener extends AnimatorListenerAdapter {

    final OFInboxPageController pageController;

    final OnCompleteListener callback;

    UserInfoAnimationListener(final OFInboxPageController _controller,
                              final OnCompleteListener _callback) {
        pageController = _controller;
        callback = _callback;
    }

    @Override
    public void onAnimationEnd(final Animator _animator) {
        // Cleared because the view's animator is reused, so a later animation would otherwise call
        // this again.
        pageController.userImageContainer.animate().setListener(null);
        // The callback runs before the status changes, so it still sees the previous status.
        callback.onComplete();

        pageController.viewStatus = ViewState.ViewStatusUserInfo;
    }

}
