package com.cyberen.onefifty.core.services;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.SharePost;

/* package */
class InstaShareCallback implements ShareLinkCallback {

    final OFInstaNotiIntentService service;
    final Bitmap bitmap;
    final String caption;
    final Location location;

    InstaShareCallback(OFInstaNotiIntentService service, Bitmap bitmap, String caption, Location location) {


        this.service = service;
        this.bitmap = bitmap;
        this.caption = caption;
        this.location = location;
    }

    /**
     * Builds the share post. clientTag is the current time in milliseconds, coordinates are sent
     * only when a location exists, and visibility is "0".
     */
    @Override
    public void onShareLink(String tag) {
        SharePost sharePost = new SharePost(service.getBaseContext());
        sharePost.appName = "150";
        sharePost.bitmap = bitmap;
        sharePost.content = (caption);
        sharePost.clientTag = (System.currentTimeMillis() + "");
        Logger.logDebug("##### tag : " + sharePost.clientTag);
        if (location != null) {
            sharePost.latitude = (location.getLatitude() + "");
            sharePost.longitude = (location.getLongitude() + "");
        }
        sharePost.visibility = (0 + "");
        sharePost.tag = (tag);
        // The upload is posted to the service's main looper, so it starts on the main thread
        // whatever thread calls this.
        Handler mainHandler = new Handler(service.getMainLooper());
        Runnable myRunnable = new ShareUploadTask(this, sharePost);
        mainHandler.post(myRunnable);
    }
}
