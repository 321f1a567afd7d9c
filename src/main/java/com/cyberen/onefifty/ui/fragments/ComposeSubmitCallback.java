/*
 * Builds the outgoing post once a city name is resolved. In mode 1 it fills a
 * GroupChatCreateRequest; in any other mode it fills a SharePost from the fragment's text, photo,
 * points, place and share flags. Each is then handed to a background job, DelayedPostTask or
 * DelayedTask, instead of being sent inline.
 */
package com.cyberen.onefifty.ui.fragments;

import android.location.Location;
import android.view.View;

import com.arasthel.asyncjob.AsyncJob;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.GroupChatCreateRequest;
import com.cyberen.onefifty.core.api.SharePost;

class ComposeSubmitCallback implements LocationCallback {
    final OFComposeFragment fragment;
    final Location location;

    ComposeSubmitCallback(OFComposeFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onLocationResolved(String cityName) {
        if (fragment.mode == 1) {
            GroupChatCreateRequest request = new GroupChatCreateRequest(fragment.getHostActivity());
            request.image = fragment.photo;
            request.title = fragment.textComposeEditText.getText().toString().trim();
            request.tag = fragment.timestamp;

            // Coordinates are sent as strings and only when a location was obtained.
            if (location != null) {
                request.latitude = "" + location.getLatitude();
                request.longitude = "" + location.getLongitude();
            }

            try {
                request.locationText = cityName;
            } catch (Exception e) {
                Logger.logError(e);
                request.locationText = "";
            }

            AsyncJob.doInBackground(new DelayedPostTask(this, request));
        } else {
            SharePost post = new SharePost(fragment.getHostActivity());
            post.count = "" + fragment.points;
            post.image = fragment.photo;
            post.content = fragment.composeEditText.getText().toString().trim();
            post.tag = fragment.timestamp;
            Logger.logDebug("##### tag : " + post.tag);

            if (location != null) {
                post.latitude = "" + location.getLatitude();
                post.longitude = "" + location.getLongitude();
            }

            // A title is added only when the title field is visible and non-blank after trimming.
            if (fragment.textComposeEditText.getVisibility() == View.VISIBLE && fragment.textComposeEditText.getText().toString().trim().length() > 0) {
                post.title = fragment.textComposeEditText.getText().toString().trim();
            }

            // With no chosen place, placeId is "0" and the resolved city names the place. A chosen
            // place supplies its own id and name, and its coordinates replace the device location
            // set above.
            if (fragment.selectedPlace == null) {
                post.placeId = "0";
                try {
                    post.placeName = cityName;
                } catch (Exception e) {
                    Logger.logError(e);
                    post.placeName = "";
                }
            } else {
                post.placeId = "" + fragment.selectedPlace.getId();
                post.placeName = fragment.selectedPlace.getName();
                post.latitude = "" + fragment.selectedPlace.getLatitude();
                post.longitude = "" + fragment.selectedPlace.getLongitude();
            }

            // The two share flags are sent as "1" or "0".
            post.firstOption = fragment.facebookShare ? "1" : "0";
            post.secondOption = fragment.twitterShare ? "1" : "0";

            AsyncJob.doInBackground(new DelayedTask(this, post));
        }
    }
}
