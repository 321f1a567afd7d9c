/*
 * Holds the profile being built, the progress view and the error color, which PhotoUrlRunnable
 * reads from this object when it runs later.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;

import com.facebook.Request;
import com.facebook.Response;
import com.cyberen.logging.Logger;

import org.json.JSONObject;

/**
 * Handles the Graph response for the profile picture, stores its url in userInfo.pictureUrl, then
 * continues the login after a delay.
 */
class FacebookPhotoCallback implements Request.Callback {

    final ProfileData userInfo;
    final View view;
    final int errorColor;
    final LoginFragment fragment;

    FacebookPhotoCallback(LoginFragment fragment, ProfileData userInfo, View view, int errorColor) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override public void onCompleted(Response response) {
        Logger.logDebug("response : " + response.toString());
        // On a response error, or when the JSON has no data.url, pictureUrl keeps its previous
        // value and the exception is swallowed.
        if (response.getError() == null) {
            try {
                JSONObject data = response.getGraphObject().getInnerJSONObject();
                data = data.getJSONObject("data");
                String url = data.getString("url");
                if (url != null) {
                    userInfo.pictureUrl = url.toString();
                }
            } catch (Exception ignored) {
            }
        }
        // Posted in every case, so the login continues after 300 ms on the fragment's main handler
        // whether or not a picture url was found.
        fragment.getMainHandler().postDelayed(new PhotoUrlRunnable(this), 300);
    }
}
