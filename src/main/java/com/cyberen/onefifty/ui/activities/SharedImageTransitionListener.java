package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * Transition of an intent route of OFMainActivity to the crop screen for the shared image. The route has just rebuilt the fragment
 * stack, so there is nothing to animate from: the transition completes at once.
 */
final class SharedImageTransitionListener implements ConfirmCallback {
    final OFMainActivity activity;

    SharedImageTransitionListener(OFMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, SimpleCallback doneCallback) {
        doneCallback.onDone();
    }
}
