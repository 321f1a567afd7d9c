package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.core.models.n;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.u;
import com.cyberen.logging.Logger;

/**
 * On success builds a ProfileData and continues through the picture step. On error removes the
 * view and marks the Twitter button.
 */
class TwitterUserCallback extends f<n> {

    final View view;
    final int errorColor;
    final LoginFragment fragment;

    TwitterUserCallback(LoginFragment fragment, View view, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override public void a(ad error) {
        // view must still be attached, or the parent cast fails.
        fragment.setProgressVisible(true);
        ((ViewGroup) view.getParent()).removeView(view);
        fragment.twitterButton.setTextColor(errorColor);
        fragment.getHostActivity().showError(error);
    }

    @Override public void a(u<n> result) {
        ProfileData userInfo = new ProfileData();
        userInfo.username = result.a.f;
        userInfo.sex = result.a.a;
        userInfo.bio = result.a.b;
        userInfo.userId = result.a.d;
        // String.replace rewrites every match, so "pic_normal.png" becomes "pic.png".
        if (userInfo.userId != null) {
            // Drop the "_normal" size suffix from the image URL
            userInfo.userId = userInfo.userId.replace("_normal.", ".");
        }
        Logger.logDebug("#### url : " + userInfo.userId);

        // twitterButton is passed to sendInstagramPicture together with the profile.
        fragment.sendInstagramPicture(fragment.twitterButton, view, errorColor, userInfo);
    }
}
