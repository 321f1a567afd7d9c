package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * Transition of an intent route of OFMainActivity to text compose. The route has just rebuilt the fragment
 * stack, so there is nothing to animate from: the transition completes at once.
 */
final class TextComposeTransitionListener implements ConfirmCallback {
    final OFMainActivity activity;

    TextComposeTransitionListener(OFMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, SimpleCallback doneCallback) {
        doneCallback.onDone();
    }
}
