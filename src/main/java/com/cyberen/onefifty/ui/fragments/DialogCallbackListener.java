package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.ConfirmCallback;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

/**
 * Transition to the post type selector. The selector draws its own reveal over the captured
 * background, so the transition completes at once.
 */
class DialogCallbackListener implements ConfirmCallback {
    final MainTabFragment fragment;

    DialogCallbackListener(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void transition(OFBaseFragment source, OFBaseFragment dest, SimpleCallback callback) {
        callback.onDone();
    }
}
