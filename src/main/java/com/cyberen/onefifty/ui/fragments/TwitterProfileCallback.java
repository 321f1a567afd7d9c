/*
 * Middle link of the Twitter linking chain: once the link request succeeds it loads the user's
 * profile with MyProfileRequest, passing the result to TwitterSaveCallback.
 */
package com.cyberen.onefifty.ui.fragments;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback2;
import com.cyberen.onefifty.core.api.MyProfileRequest;

class TwitterProfileCallback extends RequestCallback2 {

    final TwitterLoginCallback twitterLoginCallback;

    TwitterProfileCallback(TwitterLoginCallback twitterLoginCallback) {
        this.twitterLoginCallback = twitterLoginCallback;
    }

    @Override
    public void onSuccess(AsyncRequest request) {
        new MyProfileRequest(twitterLoginCallback.fragment.getAppContext()).
                execute(new TwitterSaveCallback(this));
    }

    @Override
    public void onFailure(AsyncRequest request, Exception exception) {
        // On failure the chain stops here: the dialog is dismissed, the fragment is made ready
        // again and the error is shown.
        twitterLoginCallback.dialog.dismiss();
        twitterLoginCallback.fragment.setActivityReady(true);
        twitterLoginCallback.fragment.getHostActivity().showError(exception);
    }
}
