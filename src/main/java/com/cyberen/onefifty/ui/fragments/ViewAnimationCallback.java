/*
 * Transition listener for a group of views leaving the suggestions fragment. As each transition
 * ends, its view stops being tracked and, if it sits in the transition container, is handed back
 * to the host activity.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class ViewAnimationCallback implements TransitionListener {
    final OFPeopleSuggestionsFragment fragment;

    final View[] views;
    final SimpleCallback callback;

    ViewAnimationCallback(OFPeopleSuggestionsFragment fragment, View[] views, SimpleCallback callback) {
        this.fragment = fragment;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public void onStart(ViewTransition transition) {

    }

    @Override
    public void onEnd(ViewTransition transition) {
        try {
            View view = transition.getView();
            fragment.removeTrackedView(view);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getId() == R.id.transitionContainer) {
                fragment.getHostActivity().restoreRootAttachedView(view);
            }

            // Completion depends on the last array element by identity, not on a count of finished
            // views, so onDone runs when that view ends.
            if (view == views[views.length - 1]) {
                // the last view has finished its transition
                callback.onDone();
            }
        } catch (Exception e) {
            // An exception, such as a view with no parent, is logged and onDone is skipped for
            // that view.
            Logger.logError(e);
        }
    }
}
