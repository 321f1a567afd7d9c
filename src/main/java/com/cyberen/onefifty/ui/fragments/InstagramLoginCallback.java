/*
 * Receives the Instagram authorization result: a user goes on to backend registration through
 * fetchInstagramProfile, while an error restores the Instagram button and re-enables the screen.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.onefifty.core.cache.store.InstagramCallback;
import com.cyberen.onefifty.core.cache.store.InstagramUser;

class InstagramLoginCallback implements InstagramCallback {
    final LoginFragment fragment;
    final View view;
    final int errorColor;

    InstagramLoginCallback(LoginFragment fragment, View view, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override
    public void onUserInfo(InstagramUser user) {
        fragment.fetchInstagramProfile(view, user, errorColor);
    }

    @Override
    public void onError(String error) {
        // remove spinner
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeView(view);

        // update text color
        fragment.instaButton.setTextColor(errorColor);
        fragment.setActivityReady(true);

        // Only errors without the case-sensitive text Cancel are shown; a null error is still
        // shown, wrapped in an Exception whose message is null.
        if (error==null || !error.contains("Cancel")) {
            fragment.getHostActivity().showError(new Exception(error));
        }
    }
}
