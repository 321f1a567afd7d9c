/*
 * Main-thread step after an inbox load that shows the review dialog and then checks location
 * permission.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class ScrollAction implements OnMainThreadJob {

    final DelayedCallback parent;

    ScrollAction(final DelayedCallback _parent) {
        parent = _parent;
    }

    @Override
    public void doInUIThread() {
        // Reaches the controller through DelayedCallback and then InboxLoadCallback.
        parent.parent.pageController.showReviewDialog();
        parent.parent.pageController.checkLocationPermission();
    }

}
