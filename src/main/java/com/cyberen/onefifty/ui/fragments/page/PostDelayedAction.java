package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.UiTask;

/**
 * Runs loadNearbyUsers on the UI thread once the wait in DelayedRunTask ends.
 */
class PostDelayedAction implements UiTask {

    final DelayedRunTask task;

    PostDelayedAction(final DelayedRunTask _task) {
        task = _task;
    }

    @Override
    public void runOnUiThread() {
        task.pageController.loadNearbyUsers();
    }

}
