/*
 * Handles the result of the RegisterRequest sent with the Facebook access token. Success keeps the
 * returned secret and moves on to the Facebook me request; failure ends the Facebook flow and
 * gives control back to the user.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.RegisterRequest;
import com.cyberen.onefifty.core.cache.AppCache;

class FacebookProfileCallback extends RequestCallback2 {
    final LoginFragment fragment;
    final View view;
    final Session session;
    final int errorColor;

    FacebookProfileCallback(LoginFragment fragment, View view, Session session, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.session = session;
        this.errorColor = errorColor;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // The cast expects the RegisterRequest built in fetchFacebookProfile; its resultSecret is
        // stored before the me request starts.
        RegisterRequest registerRequest = (RegisterRequest) request;

        // store secret
        AppCache.getInstance().setSecret150(fragment.getAppContext(), registerRequest.resultSecret);

        // fetch facebook profile
        fragment.requestFacebookMe(view, session, errorColor);
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        ApiRequest apiRequest = (ApiRequest) request;

        // remove spinner
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeView(view);

        // update text color
        fragment.fbButton.setTextColor(errorColor);
        // Setting the ready flag back unlocks the start screen; until then every click handler in
        // LoginFragment returns at once.
        fragment.setActivityReady(true);

        fragment.getHostActivity().showError(exception);
    }
}
