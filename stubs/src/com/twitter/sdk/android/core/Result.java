// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.Result (sign-in SDK, replaced by a
// plain stand-in here): the data a successful call gives.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
