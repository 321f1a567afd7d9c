package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.UiTask;

/**
 * Calls setFragmentLoading(true), then replays a like-button click on the UI thread.
 */
class ShowDeckRunnable implements UiTask {

    final WaitReadyTask parent;

    ShowDeckRunnable(final WaitReadyTask _parent) {
        parent = _parent;
    }

    @Override
    public void runOnUiThread() {
        parent.parent.pageController.setFragmentLoading(true);
        parent.parent.pageController.onLikeClicked(parent.parent.pageController.likeButton);
    }
}
