/*
 * Listener attached to each view of a multi-view like-page transition. When a view's transition
 * ends, it stops the fragment tracking that view and moves the view out of the transition
 * container back to its root attachment. When that view is the last one in the array, it reports
 * completion and refreshes the suggestions adapter's visible items.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.adapters.SuggestionsAdapter;

class LikeNewPageViewListener implements TransitionListener {
    final OFLikeNewPageController controller;

    /**
     * Order matters: only the final element marks the end of the whole transition, so the array
     * must not be empty.
     */
    final View[] views;

    final SimpleCallback callback;

    LikeNewPageViewListener(OFLikeNewPageController controller, View[] views, SimpleCallback callback) {
        this.controller = controller;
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

            controller.getFragment().removeTrackedView(view);

            // Views whose parent is not the transition container are left where they are; a
            // missing parent throws and is logged.
            if (((ViewGroup) view.getParent()).getId() == R.id.transitionContainer) {
                controller.getActivity().restoreRootAttachedView(view);
            }

            // the last view finishing ends the whole transition
            if (view == views[views.length - 1]) {
                callback.onDone();
                ((SuggestionsAdapter) controller.mRecyclerView.getAdapter()).updateVisibleItems();
            }
        } catch (Exception ex) {
            // If handling the last view throws before onDone, the callback is not called.
            Logger.logError(ex);
        }
    }
}
