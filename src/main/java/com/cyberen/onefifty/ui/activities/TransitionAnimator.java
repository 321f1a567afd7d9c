package com.cyberen.onefifty.ui.activities;

/**
 * Base of the fragment transitions written as classes; each subclass implements transition.
 */
public abstract class TransitionAnimator implements ConfirmCallback {

    public TransitionAnimator() {
    }

}
