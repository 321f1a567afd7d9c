package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * Transition of an intent route of OFMainActivity to the camera. The route has just rebuilt the fragment
 * stack, so there is nothing to animate from: the transition completes at once.
 */
final class CameraTransitionListener implements ConfirmCallback {
    final OFMainActivity activity;

    CameraTransitionListener(OFMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, SimpleCallback doneCallback) {
        doneCallback.onDone();
    }
}
