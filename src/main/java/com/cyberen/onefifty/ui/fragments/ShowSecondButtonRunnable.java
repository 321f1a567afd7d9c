/*
 * Runnable that starts the Instagram login with the given progress view and error color. If that
 * throws, it reverts the progress state: detaches the view, colors the Instagram button with the
 * error color, shows the error and marks the fragment ready.
 */
package com.cyberen.onefifty.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.cyberen.logging.Logger;

class ShowSecondButtonRunnable implements Runnable {
    final View view;
    final int errorColor;
    final LoginFragment fragment;

    ShowSecondButtonRunnable(LoginFragment fragment, View view, int errorColor) {
        this.fragment = fragment;
        this.view = view;
        this.errorColor = errorColor;
    }

    @Override public void run() {
        try {
            fragment.requestInstagramLogin(view, errorColor);
        } catch (Exception e) {
            ((ViewGroup) view.getParent()).removeView(view);
            fragment.instaButton.setTextColor(errorColor);
            fragment.getHostActivity().showError(e);
            fragment.setActivityReady(true);
            Logger.logError(e);
        }
    }
}
