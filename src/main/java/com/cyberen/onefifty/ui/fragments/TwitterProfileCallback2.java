/*
 * Handles the RegisterTwitterRequest result. Success stores the Twitter user id and the returned
 * secret, then starts the credential check and the GCM registration; failure restores the Twitter
 * button, re-enables the screen and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.RegisterTwitterRequest;
import com.cyberen.onefifty.core.cache.AppCache;

class TwitterProfileCallback2 extends RequestCallback2 {
    final LoginFragment fragment;
    /**
     * Held as a raw Result, so data has to be cast to TwitterSession where it is read.
     */
    final Result result;
    final View view;
    final int errorColor;

    TwitterProfileCallback2(LoginFragment fragment, Result result, View view, int errorColor) {
        this.fragment = fragment;
        this.result = result;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // The cast expects the RegisterTwitterRequest built in fetchTwitterProfile; below, the
        // user id is stored as a decimal string, so 12345 becomes "12345".
        RegisterTwitterRequest twitterRequest = (RegisterTwitterRequest) request;

        // store twitter id
        AppCache.getInstance().setTwitterId(fragment.getAppContext(), "" + ((TwitterSession) result.data).getUserId());
        AppCache.getInstance().setSecret150(fragment.getAppContext(), twitterRequest.resultSecret);

        // fetch twitter profile
        fragment.verifyTwitterCredentials(view, result, errorColor);

        // update gcm id
        fragment.sendGcmId();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        ApiRequest apiRequest = (ApiRequest) request;

        // remove spinner
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeView(view);

        // update text color
        fragment.twitterButton.setTextColor(errorColor);
        // Only after this does any start screen button respond again.
        fragment.setActivityReady(true);

        fragment.getHostActivity().showError(exception);
    }
}
