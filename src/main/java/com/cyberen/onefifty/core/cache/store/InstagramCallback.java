package com.cyberen.onefifty.core.cache.store;

/**
 * Result of an Instagram sign-in started with InstagramAuth.
 */
public interface InstagramCallback {

    /** The user signed in; user carries the access token. */
    void onUserInfo(InstagramUser user);

    /** The sign-in failed or was cancelled ("Cancel Login." when the user went back). */
    void onError(String error);
}
