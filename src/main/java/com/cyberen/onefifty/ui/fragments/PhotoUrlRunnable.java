/*
 * Last step of the Facebook login after the picture lookup: logs in with the collected profile and
 * detaches the progress view. If that throws, it paints the Facebook button in the error color,
 * detaches the view, marks the fragment ready and shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.ViewGroup;

import com.cyberen.logging.Logger;

class PhotoUrlRunnable implements Runnable {
    final FacebookPhotoCallback callback;

    PhotoUrlRunnable(FacebookPhotoCallback callback) {
        this.callback = callback;
    }

    @Override public void run() {
        try {
            callback.fragment.loginWithSocialToken(callback.userInfo);
            ((ViewGroup) callback.view.getParent()).removeView(callback.view);
        } catch (Exception e) {
            Logger.logError(e);
            // Cleanup has its own try, so a failure there is logged and showError below still
            // runs.
            try {
                callback.fragment.fbButton.setTextColor(callback.errorColor);
                ((ViewGroup) callback.view.getParent()).removeView(callback.view);
                callback.fragment.setActivityReady(true);
            } catch (Exception ignored) {
                Logger.logError(ignored);
            }
            callback.fragment.getHostActivity().showError(e);
        }
    }
}
