// Stand-in for the F.O.X ad-tracking SDK class jp.appAdForce.android.AnalyticsManager (vendor ad tracking,
// replaced by a plain stand-in here): records nothing.
package jp.appAdForce.android;

import android.content.Context;

public class AnalyticsManager {

    public static void sendStartSession(Context context) {
    }
}
