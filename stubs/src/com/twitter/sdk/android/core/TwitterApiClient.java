// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.TwitterApiClient (sign-in SDK,
// replaced by a plain stand-in here): the REST services of one session.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService(session.getUserId(), session.getUserName());
    }
}
