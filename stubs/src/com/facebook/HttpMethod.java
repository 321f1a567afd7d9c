// Stand-in for the Facebook SDK 3.x enum com.facebook.HttpMethod (sign-in SDK, replaced by a plain stand-in
// here).
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
