/*
 * On the main thread, starts the controller's nearby-users load after DelayedRunTask's wait.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob.OnMainThreadJob;

class PostDelayedAction implements OnMainThreadJob {

    final DelayedRunTask task;

    PostDelayedAction(final DelayedRunTask _task) {
        task = _task;
    }

    @Override
    public void doInUIThread() {
        task.pageController.loadNearbyUsers();
    }

}
