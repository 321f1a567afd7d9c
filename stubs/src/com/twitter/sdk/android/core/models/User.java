// Stand-in for the Twitter Kit 1.x model com.twitter.sdk.android.core.models.User (sign-in SDK, replaced by
// a plain stand-in here): the user fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {

    public long id;
    public String email;
    public String location;
    public String profileImageUrl;
    public String screenName;
}
