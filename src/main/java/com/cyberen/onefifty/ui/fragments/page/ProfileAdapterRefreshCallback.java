/*
 * Main-thread job for the AsyncJob library that makes the profile page's list adapter rebind every
 * row, so that data changed off the main thread is redrawn from the UI thread.
 */
package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.logging.Logger;

class ProfileAdapterRefreshCallback implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
    final OFProfilePageController controller;

    ProfileAdapterRefreshCallback(OFProfilePageController controller) {
        this.controller = controller;
    }

    /**
     * Invokes the profile list adapter's notifyDataSetChanged(); exceptions are logged rather than thrown.
     */
    @Override
    public void doInUIThread() {
        try {
            controller.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
