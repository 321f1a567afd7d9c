// Stand-in for the Facebook SDK 3.x class com.facebook.AppEventsLogger (app-event reporting, replaced by a
// plain stand-in here): records nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
