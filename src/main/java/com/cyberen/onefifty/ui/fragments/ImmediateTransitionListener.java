/*
 * Transition with no animation. It reports completion at once through the callback and leaves both
 * fragments untouched, whatever they are.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.activities.TransitionAnimator;

class ImmediateTransitionListener extends TransitionAnimator {
    final SignupFragment owner;

    ImmediateTransitionListener(SignupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void transition(OFBaseFragment from, OFBaseFragment to, SimpleCallback callback) {
        callback.onDone();
    }
}
