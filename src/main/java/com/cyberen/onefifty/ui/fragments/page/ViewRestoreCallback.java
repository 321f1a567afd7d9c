/*
 * Transition listener that undoes what HideViewCallback does when a view's transition ends. It
 * stops tracking the view and puts it back under its original parent if it was moved to the
 * transition container. It also resets the corner radius of round-crop images. The supplied
 * callback fires only when the transition of the last view in the array ends.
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

class ViewRestoreCallback implements TransitionListener {

    final OFInboxPageController pageController;

    final SimpleCallback callback;

    final View[] views;

    ViewRestoreCallback(final OFInboxPageController _context,
                        final View[] _views,
                        final SimpleCallback _callback) {
        pageController = _context;
        views = _views;
        callback = _callback;
    }

    @Override
    public void onStart(final ViewTransition _transition) {
        // no-op
    }

    @Override
    public void onEnd(final ViewTransition _transition) {

        try {
            View view = _transition.getView();

            // remove tracking
            pageController.getFragment().removeTrackedView(view);

            // getParent() may be null, which throws and is logged.
            ViewGroup parent = (ViewGroup)view.getParent();
            // Only views currently under the transition container are given back to their original
            // place.
            if (parent.getId() == R.id.transitionContainer) {
                pageController.getActivity().restoreRootAttachedView(view);
            }

            // Round-crop images get radius 2 again after the transition.
            if (view instanceof OFRoundCropImageView) {
                ((OFRoundCropImageView) view).setRadius(2);
            }

            // Compares by identity with the last array entry, whatever order the other transitions
            // finish in; an empty array throws and onDone never runs.
            if (view == views[views.length-1]) {
                callback.onDone();
            }
        }
        catch (Exception e) {
            // An exception in any step skips the later ones, including onDone.
            Logger.logError(e);
        }
    }

}
