/*
 * Transition listener that finishes a hide animation. When the transition ends, the view is set to
 * GONE and handed back to the fragment's tracked views.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class HideViewCallback implements TransitionListener {
    final OFChatRoomFragment fragment;

    HideViewCallback(final OFChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(final ViewTransition transition) { }

    @Override
    public void onEnd(final ViewTransition transition) {
        try {
            // The listener is removed first so that this end handling runs only once for this
            // transition.
            transition.setListener((TransitionListener) null);
            transition.getView().setVisibility(View.GONE);
            this.fragment.addTrackedView(transition.getView());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
