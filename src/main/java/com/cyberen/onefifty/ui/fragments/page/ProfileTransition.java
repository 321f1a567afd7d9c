/*
 * Transition animator for opening an item from the profile. It fades and shrinks the outgoing
 * fragment's view while the controller expands the item at the given page and its image.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

class ProfileTransition extends TransitionAnimator {
    final OFProfilePageController controller;

    /**
     * Passed unchanged to both expandItem and expandImage, so both animations work on the same
     * item.
     */
    final int page;

    ProfileTransition(OFProfilePageController controller, int page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void transition(OFBaseFragment fragment, OFBaseFragment toFragment, final SimpleCallback callback) {
        // Steps start together, and only expandImage receives the callback, so the 300 ms fade
        // is not awaited.
        final View fromView = fragment.getView();

        // (1) shrink out the current profile
        fromView.animate()
                .alpha(0.2f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300L)
                .setStartDelay(0)
                .start();

        // (2)
        controller.expandItem(page);

        // (3)
        controller.expandImage(page, callback);
    }
}
