/*
 * Main-thread job used when reverse geocoding fails outright; it reports the fixed text "Unknown
 * Location" to the task's callback.
 */
package com.cyberen.onefifty.ui.fragments;

class DeliverUnknownLocation implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {

    final ReverseGeocodeTask task;

    DeliverUnknownLocation(ReverseGeocodeTask task) {
        this.task = task;
    }


    @Override
    public void doInUIThread() {
        task.callback.onLocationResolved("Unknown Location");
    }
}
