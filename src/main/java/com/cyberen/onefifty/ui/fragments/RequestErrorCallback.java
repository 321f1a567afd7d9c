package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;

/**
 * Callback for an API request made during social login. Success opens the main tabs, and some
 * failure codes fall back to the social profile instead.
 */
class RequestErrorCallback extends RequestCallback2 {

    final ProfileData userInfo;
    final View view;
    final Button button;
    final int errorColor;
    final LoginFragment fragment;

    RequestErrorCallback(LoginFragment fragment, ProfileData userInfo, View view, Button button, int errorColor) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.view = view;
        this.button = button;
        this.errorColor = errorColor;
    }

    @Override public void onSuccess(AsyncRequest request) {
        try {
            // Exceptions from the login call are only logged, so the request layer never sees
            // them.
            fragment.showMainTabs();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Both branches remove view from its parent, so view must still be attached when this runs.
     */
    @Override public void onFailure(AsyncRequest request, Exception error) {
        // Assumes the request is an ApiRequest; any other request type throws ClassCastException
        // here.
        String errorCode = ((ApiRequest) request).getErrorCode();
        // For these error codes, continue with the social profile instead of reporting the error
        if ("404100".equals(errorCode)||"403200".equals(errorCode)||"403100".equals(errorCode)||"403400".equals(errorCode)) {
            try {
                fragment.loginWithSocialToken(userInfo);
            } catch (Exception e) {
                Logger.logError(e);
            }
            ((ViewGroup) view.getParent()).removeView(view);
        } else {
            ((ViewGroup) view.getParent()).removeView(view);
            button.setTextColor(errorColor);
            fragment.setActivityReady(true);
            fragment.getHostActivity().showError(error);
        }
    }
}
