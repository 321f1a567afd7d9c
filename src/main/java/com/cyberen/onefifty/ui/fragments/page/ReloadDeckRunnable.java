package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.UiTask;

/**
 * Calls setFragmentLoading(true), then replays a close-button click on the UI thread.
 */
class ReloadDeckRunnable implements UiTask {

    final WaitReadyRestoreTask parent;

    ReloadDeckRunnable(final WaitReadyRestoreTask _parent) {
        parent = _parent;
    }

    @Override
    public void runOnUiThread() {
        parent.parent.pageController.setFragmentLoading(true);
        parent.parent.pageController.onCloseClicked(parent.parent.pageController.closeButton);
    }
}
