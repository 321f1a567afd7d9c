// Stand-in for the Facebook SDK 3.x class com.facebook.FacebookException (sign-in SDK, replaced by a plain
// stand-in here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
