/*
 * When a view's transition ends, detaches itself from the transition, hides the view with GONE and
 * adds it to the fragment's tracked views; the start event does nothing.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;

class DetachedViewCleaner implements TransitionListener {
    final OFChatListPageController controller;

    DetachedViewCleaner(OFChatListPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(ViewTransition inTransition) { }

    @Override
    public void onEnd(ViewTransition inTransition) {
        // Clearing the listener first means a later end of the same transition will not repeat
        // this cleanup.
        inTransition.setListener(null);
        inTransition.getView().setVisibility(View.GONE);
        this.controller.getFragment().addTrackedView(inTransition.getView());
    }
}
