/*
 * Runs at the end of each view's removal transition. It stops tracking the view in the fragment
 * and hands the view back to the activity if it sits in the transition container. It calls the
 * completion callback once the last view of the array ends.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ViewRemovalListener implements TransitionListener {
    final OFChatListPageController controller;
    final View[] views;
    final SimpleCallback callback;

    ViewRemovalListener(
            OFChatListPageController controller,
            View[] views,
            SimpleCallback callback
    ) {
        this.controller = controller;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public void onStart(ViewTransition inTransition) { }

    @Override
    public void onEnd(ViewTransition inTransition) {
        View v;
        try {
            v = inTransition.getView();
            this.controller.getFragment().removeTrackedView(v);
            ViewGroup parent = (ViewGroup) v.getParent();

            if (parent.getId() == R.id.transitionContainer) {
                this.controller.getActivity().restoreRootAttachedView(v);
            }

            // Only the final array element fires the callback, so with three views it runs when
            // the third view's transition ends, even if others are still running; an empty array
            // throws here, which the catch logs.
            if (v == this.views[views.length - 1]) {
                this.callback.onDone();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
