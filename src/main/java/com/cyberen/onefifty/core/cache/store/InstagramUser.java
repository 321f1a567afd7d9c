package com.cyberen.onefifty.core.cache.store;

/**
 * The Instagram account a sign-in returned, with the access token it granted.
 */
public class InstagramUser {

    public String userId;
    public String username;
    public String profilePicture;
    public String accessToken;
}
