package com.cyberen.onefifty.ui.activities;

import com.cyberen.onefifty.ui.fragments.OFBaseFragment;

/**
 * A transition with no animation of its own: it completes at once and then reports
 * onTransitionEnd.
 */
public abstract class TransitionEndListener implements ConfirmCallback {

    public TransitionEndListener() {
    }

    @Override
    public void transition(OFBaseFragment fromFragment, OFBaseFragment toFragment, SimpleCallback doneCallback) {
        doneCallback.onDone();
        onTransitionEnd();
    }

    public abstract void onTransitionEnd();

}
