/*
 * Transition listener that, when a removal animation ends, detaches itself, adds the view to the
 * fragment's tracked views, runs the completion callback and then hides the view. Because onDone
 * runs before the view is set to GONE, code in the callback still sees the view visible. Any
 * exception is logged and skips the remaining steps.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ViewRemoveCallback implements TransitionListener {
    final OFChatRoomFragment fragment;
    final SimpleCallback callback;

    ViewRemoveCallback(final OFChatRoomFragment fragment, final SimpleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onStart(final ViewTransition transition) { }

    @Override
    public void onEnd(final ViewTransition transition) {
        try {
            // The listener is removed first so that this end handling cannot run twice for the
            // same transition.
            transition.setListener((TransitionListener) null);
            this.fragment.addTrackedView(transition.getView());
            this.callback.onDone();
            transition.getView().setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
