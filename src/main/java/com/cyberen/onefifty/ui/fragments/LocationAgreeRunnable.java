/*
 * Records the user's location consent in AppCache, then asks the host to push a root fragment from
 * this one with a vertical slide. It clears the activity-ready flag first so that later taps are
 * ignored, and it logs any exception instead of throwing it.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.animation.transition.SlideVerticalTransition;

class LocationAgreeRunnable implements Runnable {

    final LocationAgreeFragment fragment;

    LocationAgreeRunnable(LocationAgreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.setActivityReady(false);

        try {

            AppCache.getInstance().setLocationAgree(fragment.getAppContext(), true);
            fragment.getHostActivity().pushRootFragmentWithTransition(fragment, new SlideVerticalTransition());

        } catch (Exception e) {

            Logger.logError(e);
        }

    }
}
