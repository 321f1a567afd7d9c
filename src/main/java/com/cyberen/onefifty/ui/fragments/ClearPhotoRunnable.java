package com.cyberen.onefifty.ui.fragments;

class ClearPhotoRunnable implements Runnable {
    final LoginFragment fragment;

    ClearPhotoRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs in with no social profile. On failure only the progress state changes; nothing is
     * logged or shown.
     */
    @Override public void run() {
        try {
            fragment.loginWithSocialToken(null);
        } catch (Exception e) {
            fragment.setProgressVisible(true);
        }
    }
}
