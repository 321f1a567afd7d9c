package com.cyberen.onefifty;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.cyberen.onefifty.core.cache.AppCache;

/**
 * The application. Reachable from anywhere through getInstance() (also as a Context); holds the
 * screen size and the screen view tracker, and opens the chat database at start-up.
 */
public class OFApplication extends Application {

    private static OFApplication instance;

    /** Screen view tracker of the pages and fragments. */
    public static Tracker tracker;

    private int screenWidth;
    private int screenHeight;

    public static OFApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");

        // Nothing else opens the chat database: the DAOs of AppCache stay null without it.
        AppCache.getInstance().initDatabase(this);
    }

    /** Width of the screen in pixels, as it was at start-up. */
    public int getScreenWidth() {
        return screenWidth;
    }

    /** Height of the screen in pixels, as it was at start-up. */
    public int getScreenHeight() {
        return screenHeight;
    }
}
