/*
 * First link in linking a Twitter account: a successful login puts the session token and secret
 * into a LinkTwitterRequest, then TwitterProfileCallback and TwitterSaveCallback continue the
 * chain. Every ending path of the chain dismisses the dialog and marks the fragment ready.
 */
package com.cyberen.onefifty.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.cyberen.onefifty.core.api.LinkTwitterRequest;

class TwitterLoginCallback extends Callback<TwitterSession> {

    final OFComposeFragment fragment;
    final MaterialDialog dialog;

    TwitterLoginCallback(OFComposeFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void success(Result<TwitterSession> sessionResult) {

        LinkTwitterRequest twitterRequest = new LinkTwitterRequest
                (fragment.getAppContext());
        twitterRequest.token = sessionResult.data.getAuthToken().token;
        twitterRequest.secret = sessionResult.data.getAuthToken().secret;
        twitterRequest.execute(new TwitterProfileCallback(this));
    }

    @Override
    public void failure(TwitterException e) {
        dialog.dismiss();
        fragment.setActivityReady(true);
        // Errors whose message contains "canceled" are not shown; a null message is treated as a
        // real error and shown.
        if (e.getMessage() == null || !e.getMessage().contains("canceled")) {
            fragment.getHostActivity().showError(e);
        }
    }
}
