/*
 * Deferred close of the post-type fragment: asks the host activity to pop it with a RevealHandler,
 * which completes immediately; on an exception the activity is marked ready again and the error
 * logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class RevealRunnable implements Runnable {
    final OFPostTypeSelectFragment fragment;

    RevealRunnable(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.getHostActivity().popFragmentWithTransition(fragment, new RevealHandler(this));
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
