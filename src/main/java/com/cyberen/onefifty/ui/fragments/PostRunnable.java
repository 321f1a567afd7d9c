/*
 * Deferred push of a compose fragment through the camera fragment's host activity with a
 * horizontal fade transition; any exception is logged.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ui.animation.transition.FadeHorizontalTransition;

class PostRunnable implements Runnable {
    /**
     * Supplies only the host activity; item and fragment are what get passed to the push, in that
     * order.
     */
    final CameraFragment loader;
    final OFBaseFragment item;
    final OFComposeFragment fragment;

    PostRunnable(CameraFragment loader, OFBaseFragment item, OFComposeFragment fragment) {
        this.loader = loader;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            loader.getHostActivity().pushFragmentWithTransition(item, fragment, new FadeHorizontalTransition());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
