package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.cyberen.onefifty.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.Store;
import stubserver.StubServer;

/** Background location (J35): OFAlarmReceiver starts OFLocationUpdateService, which uploads where the phone is. */
@RunWith(AppTestRunner.class)
public class LocationAlarmTest {
    private static final double SEOUL_LAT = 37.5665, SEOUL_LON = 126.978;
    private static final double BUSAN_LAT = 35.1796, BUSAN_LON = 129.0756;
    private Store.Account anna;

    @Before
    public void freshStart() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
        anna = AppDriver.account("anna", SEOUL_LAT, SEOUL_LON);
        Device.signIn(anna);
    }

    private static AlarmManager alarms() {
        return (AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE);
    }

    /** The receiver gets the alarm and keeps the phone awake until the service it starts has run to its end. */
    private static void alarmGoesOff(Intent alarm) {
        Device.app().sendBroadcast(alarm);
        AppDriver.waitUntil("the alarm to be received", () -> shadowOf(Device.app()).peekNextStartedService() != null);
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue("the phone is kept awake", awake != null && awake.isHeld());
        Device.runUntilStopped(Device.startRequested(OFLocationUpdateService.class));
        assertFalse("the phone may sleep again", awake.isHeld());
    }

    private static void assertNextAlarmIn(long millis) {
        ScheduledAlarm next = shadowOf(alarms()).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        long wait = next.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue("next alarm in " + wait + " ms", wait <= millis && wait > millis - 30000);
    }

    private double[] serverLocation() {
        synchronized (StubServer.store()) {
            return new double[] {anna.lat, anna.lon};
        }
    }

    @Test
    public void theAlarmUploadsWhereThePhoneIs() {
        Device.locatedAt(BUSAN_LAT, BUSAN_LON);
        alarmGoesOff(new Intent(Device.app(), OFAlarmReceiver.class));

        assertEquals(BUSAN_LAT, serverLocation()[0], 1e-9);
        assertEquals(BUSAN_LON, serverLocation()[1], 1e-9);
        assertNextAlarmIn(5 * 60 * 1000);
    }

    @Test
    public void aPhoneThatHasNotMovedIsNotUploadedAgainAndTheNextAlarmWaitsLonger() {
        Device.locatedAt(BUSAN_LAT, BUSAN_LON);
        alarmGoesOff(new Intent(Device.app(), OFAlarmReceiver.class));
        synchronized (StubServer.store()) {
            StubServer.store().moveTo(anna, SEOUL_LAT, SEOUL_LON);
        }

        // the alarm the service set goes off while the phone is still in the same place
        Intent alarm = shadowOf(shadowOf(alarms()).peekNextScheduledAlarm().operation).getSavedIntent();
        alarmGoesOff(alarm);

        assertEquals(SEOUL_LAT, serverLocation()[0], 1e-9);
        assertNextAlarmIn(10 * 60 * 1000);
    }

    @Test
    public void anUploadAnsweredWithoutJsonIsReportedInADeviceLogAndTheAlarmStillSet() {
        Device.locatedAt(BUSAN_LAT, BUSAN_LON);
        StubServer.answerNextWith("<html><body>502 Bad Gateway</body></html>");
        alarmGoesOff(new Intent(Device.app(), OFAlarmReceiver.class));

        AppDriver.waitUntil("the device log", () -> !StubServer.deviceLogs().isEmpty());
        String log = StubServer.deviceLogs().get(0);
        assertTrue(log, log.contains("/150.api/location/move/" + BUSAN_LAT + "/" + BUSAN_LON) && log.contains("502 Bad Gateway"));
        assertNextAlarmIn(5 * 60 * 1000);
    }
}
