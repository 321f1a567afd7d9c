/*
 * Handles the RegisterInstagramRequest result. Success stores the Instagram user id and the
 * returned secret, builds a ProfileData from the Instagram username and picture, passes it to
 * sendInstagramPicture, which asks for the user's own profile, and registers the GCM id. Failure
 * restores the Instagram button and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;
import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.RegisterInstagramRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.store.InstagramUser;

class InstagramProfileCallback extends RequestCallback2 {
    final LoginFragment fragment;
    final InstagramUser user;
    final View view;
    final int errorColor;

    InstagramProfileCallback(LoginFragment fragment, InstagramUser user, View view, int errorColor) {
        this.fragment = fragment;
        this.user = user;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // The cast expects the RegisterInstagramRequest sent by fetchInstagramProfile; the user id
        // below is stored as a decimal string, so 42 becomes "42".
        RegisterInstagramRequest instaRequest = (RegisterInstagramRequest) request;

        // store instagram id
        AppCache.getInstance().setInstaId(fragment.getAppContext(), "" + user.userId);
        AppCache.getInstance().setSecret150(fragment.getAppContext(), instaRequest.resultSecret);

        // create profile
        ProfileData profile = new ProfileData();
        // ProfileData gets only username and pictureUrl here; its other fields keep their
        // defaults.
        profile.username = user.username;
        profile.pictureUrl = user.profilePicture;
        Logger.logDebug("#### url : " + profile.pictureUrl);

        // instaButton is handed on as the button that RequestErrorCallback receives along with the
        // view and color.
        fragment.sendInstagramPicture(fragment.instaButton, view, errorColor, profile);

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
        fragment.instaButton.setTextColor(errorColor);
        fragment.setActivityReady(true);

        fragment.getHostActivity().showError(exception);
    }
}
