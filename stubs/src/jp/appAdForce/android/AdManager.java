// Stand-in for the F.O.X ad-tracking SDK class jp.appAdForce.android.AdManager (vendor ad tracking,
// replaced by a plain stand-in here): records nothing.
package jp.appAdForce.android;

import android.content.Context;
import android.content.Intent;

public class AdManager {

    public AdManager(Context context) {
    }

    public void sendConversion(String url) {
    }

    public void setUrlScheme(Intent intent) {
    }
}
