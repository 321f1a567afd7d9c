// Stand-in for the Play services analytics class com.google.android.gms.analytics.Tracker (analytics
// service, replaced by a plain stand-in here): records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
