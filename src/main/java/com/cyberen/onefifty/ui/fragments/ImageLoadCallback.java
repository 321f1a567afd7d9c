/*
 * Transition listener that undoes temporary transition state on each of a group of views and
 * signals completion once. When a view's transition ends, the view is dropped from the fragment's
 * tracked views, given back by the host activity if it sits in the transition container, and given
 * a corner radius of 2 if it is a round-crop image. The callback runs only for the last view in
 * the array.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.transition.TransitionListener;
import com.cyberen.transition.ViewTransition;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.SimpleCallback;
import com.cyberen.onefifty.ui.widget.OFRoundCropImageView;

class ImageLoadCallback implements TransitionListener {
    final OFChatRoomFragment fragment;
    final View[] views;
    final SimpleCallback callback;

    ImageLoadCallback(final OFChatRoomFragment fragment, final View[] views,
                      final SimpleCallback callback) {
        this.fragment = fragment;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public void onStart(final ViewTransition transition) { }

    @Override
    public void onEnd(final ViewTransition transition) {
        try {
            final View view = transition.getView();
            this.fragment.removeTrackedView(view);

            // A view whose parent has the transitionContainer id was moved there for the
            // animation; restoreRootAttachedView hands it back to the host activity.
            if (((ViewGroup) view.getParent()).getId() == R.id.transitionContainer) {
                this.fragment.getHostActivity().restoreRootAttachedView(view);
            }

            if (view instanceof OFRoundCropImageView) {
                ((OFRoundCropImageView) view).setRadius(2);
            }

            // Comparing by identity with the last array element means onDone fires once, for the
            // final view only; transitions of earlier views that end later do not trigger it.
            if (view == this.views[this.views.length - 1]) {
                this.callback.onDone();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
