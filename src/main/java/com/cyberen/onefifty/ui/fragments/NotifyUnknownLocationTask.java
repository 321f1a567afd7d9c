/*
 * Main-thread step used when the lookup itself throws, reporting the same "Unknown Location"
 * fallback the normal path uses.
 */
package com.cyberen.onefifty.ui.fragments;

class NotifyUnknownLocationTask implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {

    final LocationLookupTask task;

    NotifyUnknownLocationTask(LocationLookupTask task) {
        this.task = task;
    }

    @Override
    public void doInUIThread() {
        task.callback.onLocationResolved("Unknown Location");
    }
}
