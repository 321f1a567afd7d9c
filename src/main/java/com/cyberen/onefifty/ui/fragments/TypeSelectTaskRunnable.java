/*
 * Deferred action that opens the camera fragment from the post-type fragment; if that throws, the
 * activity is marked ready again and the error is logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class TypeSelectTaskRunnable implements Runnable {
    final OFPostTypeSelectFragment fragment;

    TypeSelectTaskRunnable(OFPostTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.openCameraFragment();
        } catch (Exception e) {
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
