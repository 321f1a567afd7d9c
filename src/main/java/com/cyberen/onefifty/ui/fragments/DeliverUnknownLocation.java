package com.cyberen.onefifty.ui.fragments;

/**
 * Reports the same fallback string that ReverseGeocodeTask uses for a blank name.
 */
class DeliverUnknownLocation implements com.async.tasks.MainThreadTask {

    final ReverseGeocodeTask task;

    DeliverUnknownLocation(ReverseGeocodeTask task) {
        this.task = task;
    }


    @Override
    public void runOnMainThread() {
        task.callback.onLocationResolved("Unknown Location");
    }
}
