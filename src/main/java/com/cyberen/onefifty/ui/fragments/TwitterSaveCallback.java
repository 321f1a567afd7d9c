/*
 * Last link of the Twitter linking chain, run after the profile request. Success turns Twitter
 * sharing on and refreshes the share buttons, while failure leaves twitterShare unchanged and
 * shows the error.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;

class TwitterSaveCallback extends RequestCallback2 {

    final TwitterProfileCallback twitterProfileCallback;

    TwitterSaveCallback(TwitterProfileCallback twitterProfileCallback) {
        this.twitterProfileCallback = twitterProfileCallback;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        // The flag is set before updateShareButtons so the options see Twitter as linked.
        twitterProfileCallback.twitterLoginCallback.fragment.twitterShare = true;
        twitterProfileCallback.twitterLoginCallback.fragment.updateShareButtons();
        // Ready flag and dialog dismissal come last, after the share controls already reflect the
        // linked account.
        twitterProfileCallback.twitterLoginCallback.fragment.setActivityReady(true);
        twitterProfileCallback.twitterLoginCallback.dialog.dismiss();
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        twitterProfileCallback.twitterLoginCallback.dialog.dismiss();
        twitterProfileCallback.twitterLoginCallback.fragment.setActivityReady(true);
        twitterProfileCallback.twitterLoginCallback.fragment.getHostActivity().showError(exception);
    }
}
