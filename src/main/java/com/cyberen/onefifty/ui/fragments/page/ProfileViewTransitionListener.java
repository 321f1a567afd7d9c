/*
 * Listener for each view in a profile transition. On end it stops tracking the view, moves it back
 * out of the transition container if it sits there, and restores its resting look: parallax and a
 * corner radius of 2 for round-crop images, and the rounded bottom shape for the card's bottom
 * layer. Only the last view in the array reports completion through the callback.
 */
package com.cyberen.onefifty.ui.fragments.page;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

class ProfileViewTransitionListener implements TransitionListener {
    final OFProfilePageController controller;

    final View[] views;

    final SimpleCallback callback;

    ProfileViewTransitionListener(OFProfilePageController controller, View[] views, SimpleCallback callback) {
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

            // The view must still have a ViewGroup parent; a missing parent throws and is logged,
            // skipping the styling and the completion check.
            if (((ViewGroup) view.getParent()).getId() == R.id.transitionContainer) {
                controller.getActivity().restoreRootAttachedView(view);
            }

            // Round-crop images are checked first, so a round-crop view carrying the bottom-layer
            // id only gets the parallax and radius settings.
            if (view instanceof OFRoundCropImageView) {
                ((OFRoundCropImageView) view).setUseParallax(true);
                ((OFRoundCropImageView) view).setRadius(2);
            } else if (view.getId() == R.id.card_view_bottom_layer) {
                view.setBackgroundResource(R.drawable.shape_bottom_round_rect_2);
            }
            // the last view finishing ends the whole transition
            if (view == views[views.length - 1]) {
                callback.onDone();
            }
        } catch (Exception ex) {
            // If handling the last view throws before onDone, the callback is not called.
            Logger.logError(ex);
        }
    }
}
