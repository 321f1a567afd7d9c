/*
 * Main-thread job that hands a resolved place name to the callback of the reverse-geocode task
 * that created it.
 */
package com.cyberen.onefifty.ui.fragments;

class DeliverLocationName implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {

    final ReverseGeocodeTask task;
    final String locationName;

    DeliverLocationName(ReverseGeocodeTask task, String locationName) {
        this.task = task;
        this.locationName = locationName;
    }


    @Override
    public void doInUIThread() {
        // This runs on the UI thread, so the callback may update views.
        task.callback.onLocationResolved(locationName);
    }
}
