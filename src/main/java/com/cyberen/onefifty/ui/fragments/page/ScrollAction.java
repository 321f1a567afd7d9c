package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.UiTask;

/**
 * Shows the review dialog, then checks location permission, on the UI thread.
 */
class ScrollAction implements UiTask {

    final DelayedCallback parent;

    ScrollAction(final DelayedCallback _parent) {
        parent = _parent;
    }

    @Override
    public void runOnUiThread() {
        parent.parent.pageController.showReviewDialog();
        parent.parent.pageController.checkLocationPermission();
    }

}
