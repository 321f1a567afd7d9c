// Stand-in for the Twitter Kit 1.x class com.twitter.sdk.android.core.identity.TwitterAuthClient (sign-in
// SDK, replaced by a plain stand-in here). authorize signs in at once, without any login screen, as the
// Twitter user whose numeric id is the system property "onefifty.twitter.userId" (default "1000000001")
// and whose screen name is "onefifty.twitter.screenName" (default "user" + id); the token is
// id + "-twtoken" and the secret id + "-twsecret". The result reaches the callback on the main looper.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        String id = System.getProperty("onefifty.twitter.userId", "1000000001");
        String screenName = System.getProperty("onefifty.twitter.screenName", "user" + id);
        final TwitterSession session = new TwitterSession(
                new TwitterAuthToken(id + "-twtoken", id + "-twsecret"), Long.parseLong(id), screenName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<TwitterSession>(session));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
