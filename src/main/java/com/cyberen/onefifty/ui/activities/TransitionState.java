package com.cyberen.onefifty.ui.activities;

/**
 * Whether OFBaseActivity is running a fragment transition.
 */
enum TransitionState {
    OFFragmentTransitionStateIdle,
    OFFragmentTransitionStateTransitioning
}
