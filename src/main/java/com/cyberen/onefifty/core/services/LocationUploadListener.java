package com.cyberen.onefifty.core.services;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

/* package */
class LocationUploadListener extends RequestCallback2 {
    final OFLocationUpdateService service;

    LocationUploadListener(OFLocationUpdateService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // Keeps the interval chosen in onLocationFound, which is defaultInterval after a move.
        service.scheduleAlarm(service.currentInterval);
        service.stopSelf();
    }


    @Override
    public void onFailure(AsyncRequest request, Exception e) {
        // Resets the interval so a failed upload is retried after 5 minutes rather than a longer
        // interval.
        service.currentInterval = OFLocationUpdateService.defaultInterval;
        service.scheduleAlarm(service.currentInterval);
        service.stopSelf();
    }
}
