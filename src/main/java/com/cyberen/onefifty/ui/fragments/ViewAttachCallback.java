/*
 * Listens to a ViewTransition for LikesDetailFragment and acts only when it ends. It stops
 * tracking the transitioned view, hands the view back to the host activity when it sits in the
 * transition container, and then calls the callback.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class ViewAttachCallback implements TransitionListener {
    final LikesDetailFragment fragment;
    final SimpleCallback callback;

    ViewAttachCallback(LikesDetailFragment fragment, SimpleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onStart(ViewTransition viewTransition) {
    }

    @Override
    public void onEnd(ViewTransition viewTransition) {
        // Any exception, such as a view with no parent, is logged, and callback.onDone is then
        // skipped.
        try {
            View view = viewTransition.getView();
            fragment.removeTrackedView(view);

            ViewGroup parent = (ViewGroup) view.getParent();
            // Only views directly under the transition container are restored to the root; views
            // elsewhere stay where they are.
            if (parent.getId() == R.id.transitionContainer) {
                fragment.getHostActivity().restoreRootAttachedView(view);
            }
            callback.onDone();
        } catch (Exception x) {
            Logger.logError(x);
        }
    }
}
