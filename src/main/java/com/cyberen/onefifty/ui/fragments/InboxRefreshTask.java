package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class InboxRefreshTask implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
    final MainTabFragment fragment;

    InboxRefreshTask(final MainTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doInUIThread() {
        try {
            // The controller is checked again when the task runs, since it is queued rather than
            // run at once.
            if (fragment.inboxController != null)
                fragment.inboxController.loadNearbyUsers();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
