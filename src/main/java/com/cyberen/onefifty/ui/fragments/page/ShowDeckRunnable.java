package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

/**
 * Calls setFragmentReady(true), then replays a like-button click on the UI thread.
 */
class ShowDeckRunnable implements OnMainThreadJob {

    final WaitReadyTask parent;

    ShowDeckRunnable(final WaitReadyTask _parent) {
        parent = _parent;
    }

    @Override
    public void doInUIThread() {
        parent.parent.pageController.setFragmentReady(true);
        parent.parent.pageController.onLikeClicked(parent.parent.pageController.likeButton);
    }
}
