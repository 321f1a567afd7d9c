package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

/**
 * Calls setFragmentReady(true), then replays a close-button click on the UI thread.
 */
class ReloadDeckRunnable implements OnMainThreadJob {

    final WaitReadyRestoreTask parent;

    ReloadDeckRunnable(final WaitReadyRestoreTask _parent) {
        parent = _parent;
    }

    @Override
    public void doInUIThread() {
        parent.parent.pageController.setFragmentReady(true);
        parent.parent.pageController.onCloseClicked(parent.parent.pageController.closeButton);
    }
}
