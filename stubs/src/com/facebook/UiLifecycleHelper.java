// Stand-in for the Facebook SDK 3.x class com.facebook.UiLifecycleHelper (sign-in SDK, replaced by a plain
// stand-in here): while the activity is resumed, its callback follows the active session's state changes.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;
    private Session session;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
        if (session != null) {
            session.removeCallback(callback);
            session = null;
        }
    }

    public void onDestroy() {
        onPause();
    }
}
