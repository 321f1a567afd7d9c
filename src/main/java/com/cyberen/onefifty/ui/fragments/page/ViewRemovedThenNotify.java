/*
 * When a view's transition ends, detaches itself, hides the view with GONE, adds it to the
 * fragment's tracked views and then calls the completion callback; the start event does nothing.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;

import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.ui.activities.SimpleCallback;

class ViewRemovedThenNotify implements TransitionListener {
    final OFChatListPageController controller;
    final SimpleCallback callback;

    ViewRemovedThenNotify(
            OFChatListPageController controller,
            SimpleCallback callback
    ) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onStart(ViewTransition inTransition) { }

    @Override
    public void onEnd(ViewTransition inTransition) {
        inTransition.setListener(null);
        inTransition.getView().setVisibility(View.GONE);
        this.controller.getFragment().addTrackedView(inTransition.getView());
        // The callback runs last, after the view is hidden and tracked.
        this.callback.onDone();
    }
}
