/*
 * Forwards conversion, session and lifetime-value events to the AdManager, AnalyticsManager and
 * LtvManager SDK classes, but only while the default locale is Japan or Japanese. Under any other
 * locale every method returns without sending anything. Each call builds a fresh AdManager from
 * the given Context, so the class keeps no state between calls.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.AnalyticsManager;
import jp.appAdForce.android.LtvManager;

public class AdTracker {

    /**
     * Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja. So ja_JP and ja match, but a locale
     * such as en_JP does not.
     */
    private static boolean isJapaneseLocale() {
        Locale currentLocale = Locale.getDefault();
        return (currentLocale.equals(Locale.JAPAN)
                || currentLocale.equals(Locale.JAPANESE));
    }

    public static void trackConversion(Context ctx) {
        if (isJapaneseLocale()) {
            AdManager adManager = new AdManager(ctx);
            adManager.sendConversion("http://tracking.example/run");
        }
    }

    public static void trackSession(Context ctx, Intent session) {
        if (isJapaneseLocale()) {
            AdManager adManager = new AdManager(ctx);
            // The Intent the session started with is handed over before the start-session event is
            // sent.
            adManager.setUrlScheme(session);
            AnalyticsManager.sendStartSession(ctx);
        }
    }

    public static void trackLtvStage1(Context ctx) {
        // The four stage methods differ only in the fixed event number they pass to sendLtvEvent.
        sendLtvEvent(ctx, 6003);
    }

    public static void trackLtvStage2(Context ctx) {
        sendLtvEvent(ctx, 6004);
    }

    public static void trackLtvStage3(Context ctx) {
        sendLtvEvent(ctx, 6005);
    }

    public static void trackLtvStage4(Context ctx) {
        sendLtvEvent(ctx, 6006);
    }

    public static void sendLtvEvent(Context ctx, int event) {
        if (isJapaneseLocale()) {
            AdManager adManager = new AdManager(ctx);
            LtvManager ltvManager = new LtvManager(adManager);
            ltvManager.sendLtvConversion(event);
        }
    }

}
