// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.Callback (sign-in SDK, replaced by a
// plain stand-in here): receives the result or the failure of a call.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
