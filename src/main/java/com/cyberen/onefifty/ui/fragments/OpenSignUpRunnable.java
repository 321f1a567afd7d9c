package com.cyberen.onefifty.ui.fragments;

import com.cyberen.logging.Logger;

class OpenSignUpRunnable implements Runnable {
    final LoginFragment fragment;

    OpenSignUpRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs in with no social profile. On failure the error is logged and the progress state
     * changes; nothing is shown.
     */
    @Override public void run() {
        try {
            fragment.loginWithSocialToken(null);
        } catch (Exception e) {
            Logger.logError(e);
            fragment.setActivityReady(true);
        }
    }
}
