// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.TwitterAuthToken (sign-in SDK,
// replaced by a plain stand-in here): the OAuth token and secret of a session.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
