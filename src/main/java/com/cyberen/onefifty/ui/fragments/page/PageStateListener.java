package com.cyberen.onefifty.ui.fragments.page;

import com.async.task.TaskRunner;

/**
 * Each load event starts a background wait. Start ends in a like click; finish ends in a close
 * click.
 */
class PageStateListener implements com.cyberen.onefifty.ui.fragments.PageStateListener {

    final OFInboxPageController pageController;

    PageStateListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onLoadStarted() {
        TaskRunner.execute(new WaitReadyTask(this));
    }

    @Override
    public void onLoadFinished() {
        TaskRunner.execute(new WaitReadyRestoreTask(this));
    }

}
