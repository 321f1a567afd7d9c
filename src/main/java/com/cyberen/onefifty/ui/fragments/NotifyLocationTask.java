/*
 * Main-thread step that hands the resolved name to the lookup task's callback; the task schedules
 * this only when that callback is non-null.
 */
package com.cyberen.onefifty.ui.fragments;

class NotifyLocationTask implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {

    final LocationLookupTask task;
    final String name;

    NotifyLocationTask(LocationLookupTask locationLookupTask, String name) {
        task = locationLookupTask;
        this.name = name;
    }

    @Override
    public void doInUIThread() {
        task.callback.onLocationResolved(name);
    }
}
