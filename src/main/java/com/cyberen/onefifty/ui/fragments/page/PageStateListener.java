/*
 * Reacts to page load events by waiting in the background until the fragment is active, then
 * replaying a button click on the main thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.arasthel.asyncjob.AsyncJob;

/**
 * Fully qualified because this class has the same simple name as the interface it implements.
 */
class PageStateListener implements com.cyberen.onefifty.ui.fragments.PageStateListener {

    final OFInboxPageController pageController;

    PageStateListener(final OFInboxPageController _controller) {
        pageController = _controller;
    }

    @Override
    public void onLoadStarted() {
        // Leads to ShowDeckRunnable, which marks the fragment ready and replays a like click.
        AsyncJob.doInBackground(new WaitReadyTask(this));
    }

    @Override
    public void onLoadFinished() {
        // Leads to ReloadDeckRunnable, which marks the fragment ready and replays a close click.
        AsyncJob.doInBackground(new WaitReadyRestoreTask(this));
    }

}
