/*
 * Handles the MyProfileRequest sent by sendFacebookPicture. Success opens the main tabs; four
 * specific error codes send the flow on to fetchFacebookPicture instead of failing, and any other
 * failure restores the Facebook button and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;

class SocialPictureCallback extends RequestCallback2 {
    final LoginFragment fragment;
    final View view;
    final Session session;
    final int errorColor;
    final ProfileData profileData;

    SocialPictureCallback(LoginFragment fragment, View view, Session session, int errorColor, ProfileData profileData) {
        this.fragment = fragment;
        this.view = view;
        this.session = session;
        this.errorColor = errorColor;
        this.profileData = profileData;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // A failure to switch fragments is only logged; the spinner stays and the ready flag is
        // not restored here.
        try {
            // open main tab screen
            fragment.showMainTabs();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        ApiRequest apiRequest = (ApiRequest) request;

        // A null error code matches none of the four codes, because equals is called on the
        // literals, so it takes the error branch.
        String errorCode = apiRequest.getErrorCode();
        if ("404100".equals(errorCode) || "403200".equals(errorCode) ||
                "403100".equals(errorCode) || "403400".equals(errorCode)) {

            // fetch picture from facebook
            fragment.fetchFacebookPicture(view, session, errorColor, profileData);

        } else {
            // remove spinner
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.removeView(view);

            // update text color
            fragment.fbButton.setTextColor(errorColor);
            // Setting the flag back is what lets the start screen buttons respond again.
            fragment.setActivityReady(true);

            fragment.getHostActivity().showError(exception);
        }
    }
}
