// Stand-in for the Facebook SDK 3.x class com.facebook.FacebookRequestError (sign-in SDK, replaced by a
// plain stand-in here): the error of a Graph request.
package com.facebook;

public final class FacebookRequestError {

    private final FacebookException exception;

    FacebookRequestError(String message) {
        exception = new FacebookException(message);
    }

    public FacebookException getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: " + exception.getMessage() + "}";
    }
}
