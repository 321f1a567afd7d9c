/*
 * Transition animator for the like page: it fades and shrinks the outgoing fragment's view while
 * the controller runs its expand and return animations between the two page indices.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

class LikeNewPageTransition extends TransitionAnimator {
    final OFLikeNewPageController controller;

    final int fromPage;

    final int toPage;

    LikeNewPageTransition (OFLikeNewPageController controller, int fromPage, int toPage) {
        this.controller = controller;
        this.fromPage = fromPage;
        this.toPage = toPage;
    }

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, final SimpleCallback animationCallback) {
        // Precondition: fromFragment already has a view; a null view throws on the next line.
        View fromView = fromFragment.getView();

        // (1) shrink out the current page
        fromView.animate()
                .alpha(0.2f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300L)
                .setStartDelay(0)
                .start();

        // (2)
        controller.animateExpand(fromPage, toPage);

        // (3)
        controller.animateReturn(fromPage, toPage, animationCallback);
    }
}
