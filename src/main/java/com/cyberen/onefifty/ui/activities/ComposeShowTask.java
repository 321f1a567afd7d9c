package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.OFComposeFragment;

/**
 * Pushes the compose screen over the given fragment; posted to the activity's handler.
 */
final class ComposeShowTask implements Runnable {
    final OFMainActivity activity;
    final OFBaseFragment parentFragment;
    final OFComposeFragment fragment;

    ComposeShowTask(OFMainActivity activity, OFBaseFragment parentFragment, OFComposeFragment fragment) {
        this.activity = activity;
        this.parentFragment = parentFragment;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        activity.pushFragmentWithTransition(parentFragment, fragment, new FadeHorizontalTransition());
    }
}
