/*
 * Handles the reply to the login request started by UidLoginFragment. On success it fetches the
 * user's profile and hands the result to PostLoginCallback. On failure it removes the spinner,
 * restores the button's text color, shows the error and sets the ready flag back to true so the
 * user can try again.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class LoginCallback extends RequestCallback2 {

    final UidLoginFragment fragment;
    /**
     * The spinner view placed on the login button; it is removed from its parent once the request
     * ends.
     */
    final View container;
    final int originalTextColor;

    LoginCallback(UidLoginFragment fragment, View container, int originalTextColor) {
        this.fragment = fragment;
        this.container = container;
        this.originalTextColor = originalTextColor;
    }

    @Override
    public void onSuccess(AsyncRequest r) {

        MyProfileRequest request = new MyProfileRequest(fragment.getHostActivity());
        request.execute(new PostLoginCallback(this));
    }

    @Override
    public void onFailure(AsyncRequest r, Exception e) {

        ((ViewGroup) container.getParent()).removeView(container);
        fragment.loginButton.setTextColor(originalTextColor);

        ApiRequest request = (ApiRequest) r;
        fragment.getHostActivity().showError(e);
        fragment.setActivityReady(true);
    }
}
