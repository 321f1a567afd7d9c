/*
 * Receives the Twitter authorization result: success passes the session result to
 * fetchTwitterProfile for backend registration, while failure restores the Twitter button,
 * re-enables the screen and shows the error unless it was a cancel.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;

class TwitterLoginCallback3 extends Callback<TwitterSession> {
    final LoginFragment fragment;
    final View view;
    final int errorColor;

    TwitterLoginCallback3(LoginFragment fragment, View view, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        fragment.fetchTwitterProfile(view, result, errorColor);
    }

    @Override
    public void failure(TwitterException exception) {
        // remove spinner
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeView(view);

        // update text color
        fragment.twitterButton.setTextColor(errorColor);
        // Until this runs every button handler on the start screen returns at once.
        fragment.setActivityReady(true);

        // The check is for lowercase canceled and is case-sensitive; a null message is still
        // shown.
        if (exception.getMessage()==null || !exception.getMessage().contains("canceled")) {
            fragment.getHostActivity().showError(exception);
        }
    }
}
