// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.TwitterCore (sign-in SDK, replaced by
// a plain stand-in here): hands out the API client of a session.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    public static TwitterCore getInstance() {
        return instance;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
