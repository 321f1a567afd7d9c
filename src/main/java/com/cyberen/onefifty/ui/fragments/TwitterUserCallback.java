/*
 * Receives the Twitter user lookup of the login flow. On failure it marks the fragment ready,
 * detaches the progress view, paints the Twitter button in the error color and shows the error. On
 * success it fills a ProfileData from the screen name, email, location and profile image url and
 * hands it to fragment.sendInstagramPicture together with the Twitter button, view and error
 * color.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.cyberen.logging.Logger;

class TwitterUserCallback extends Callback<User> {

    final View view;
    final int errorColor;
    final LoginFragment fragment;

    TwitterUserCallback(LoginFragment fragment, View view, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override public void failure(TwitterException error) {
        fragment.setActivityReady(true);
        ((ViewGroup) view.getParent()).removeView(view);
        fragment.twitterButton.setTextColor(errorColor);
        fragment.getHostActivity().showError(error);
    }

    @Override public void success(Result<User> result) {
        ProfileData userInfo = new ProfileData();
        userInfo.username = result.data.screenName;
        userInfo.email = result.data.email;
        userInfo.location = result.data.location;
        userInfo.pictureUrl = result.data.profileImageUrl;
        if (userInfo.pictureUrl != null) {
            // Drop the "_normal" size suffix from the image URL
            userInfo.pictureUrl = userInfo.pictureUrl.replace("_normal.", ".");
        }
        Logger.logDebug("#### url : " + userInfo.pictureUrl);

        fragment.sendInstagramPicture(fragment.twitterButton, view, errorColor, userInfo);
    }
}
