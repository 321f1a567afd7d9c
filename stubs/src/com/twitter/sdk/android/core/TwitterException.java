// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.TwitterException (sign-in SDK,
// replaced by a plain stand-in here).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
