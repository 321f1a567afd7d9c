// Stand-in for the Facebook SDK 3.x class com.facebook.Settings (sign-in SDK, replaced by a plain stand-in
// here): keeps the application id.
package com.facebook;

public final class Settings {

    private static volatile String applicationId;

    public static void setApplicationId(String applicationId) {
        Settings.applicationId = applicationId;
    }
}
