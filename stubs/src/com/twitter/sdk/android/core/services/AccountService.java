// Stand-in for the Twitter Kit 1.x service com.twitter.sdk.android.core.services.AccountService (sign-in
// SDK, replaced by a plain stand-in here). verifyCredentials answers locally, on the main looper, with the
// session's user: screen name as signed in, and email, location and profile image url from the system
// properties "onefifty.twitter.email", "onefifty.twitter.location", "onefifty.twitter.profileImageUrl"
// when set.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.User;

public class AccountService {

    private final long userId;
    private final String screenName;

    public AccountService(long userId, String screenName) {
        this.userId = userId;
        this.screenName = screenName;
    }

    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> callback) {
        final User user = new User();
        user.id = userId;
        user.screenName = screenName;
        user.email = System.getProperty("onefifty.twitter.email");
        user.location = System.getProperty("onefifty.twitter.location");
        user.profileImageUrl = System.getProperty("onefifty.twitter.profileImageUrl");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<User>(user));
            }
        });
    }
}
