package com.cyberen.onefifty.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.LocationMoveRequest;
import com.cyberen.onefifty.core.cache.LocationCallback;
import com.cyberen.onefifty.core.cache.LocationHelper;

import java.text.DecimalFormat;

/**
 * Started service that takes one location fix per run, uploads it only when the device has moved
 * more than minDistanceKm, then re-arms its alarm and stops itself. The gap between runs grows
 * while the device stays still.
 */
public class OFLocationUpdateService extends Service implements LocationCallback {

    /**
     * 300 * 1000 ms = 5 minutes, the step added to the interval on each run. Package-visible so
     * LocationUploadListener can reset to it.
     */
    static long defaultInterval = 300 * 1000;
    /**
     * 600 * 1000 ms = 10 minutes, the cap on the interval.
     */
    private static long maxInterval = 600 * 1000;
    /**
     * 0.1 km = 100 m of movement needed before a fix is uploaded.
     */
    private static double minDistanceKm = 0.1;

    private Location lastLocation;
    /**
     * Package-visible because LocationUploadListener reads it to re-arm the alarm. Persisted under
     * the "#trigger" key.
     */
    long currentInterval = 0;
    private Intent wakefulIntent;

    /**
     * Storing 0 makes the next run start again from defaultInterval: 0 + 300000 = 300000 ms.
     */
    public static void clearTrigger(Context context) {
        // save state
        Context ctx = context;
        SharedPreferences pre = ctx.getSharedPreferences("com.cyberen.onefifty.pref", 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong("com.cyberen.onefifty.pref#trigger", 0);

        editor.commit();

    }

    /**
     * Returns null when the context is null or either coordinate was never stored. Coordinates are
     * kept as raw double bits in longs, because SharedPreferences has no double type.
     */
    public static Location loadSavedLocation(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", 0);
        long old = pref.getLong("com.cyberen.onefifty.pref#lat", 0);
        long old2 = pref.getLong("com.cyberen.onefifty.pref#lon", 0);
        Location oldLocation = null;
        // A stored 0 means absent. The bits of 0.0 are also 0, so a coordinate of exactly 0.0
        // reads back as no location.
        if (old != 0 && old2 != 0) {
            // Only latitude and longitude are restored. The provider name is just a label on the
            // rebuilt Location.
            oldLocation = new Location(LocationManager.NETWORK_PROVIDER);
            oldLocation.setLatitude(Double.longBitsToDouble(old));
            oldLocation.setLongitude(Double.longBitsToDouble(old2));
        }
        return oldLocation;
    }

    /**
     * A null location writes nothing but still commits, so earlier coordinates stay in place.
     */
    public static void saveLocation(Context context, Location location) {
        Context ctx = context;
        SharedPreferences pre = ctx.getSharedPreferences("com.cyberen.onefifty.pref", 0);
        SharedPreferences.Editor editor = pre.edit();
        if (location != null) {
            editor.putLong("com.cyberen.onefifty.pref#lat", Double.doubleToLongBits(location.getLatitude()));
            editor.putLong("com.cyberen.onefifty.pref#lon", Double.doubleToLongBits(location.getLongitude()));
        }
        editor.commit();
    }

    /**
     * Runs from onDestroy so the next run can restore the location and interval. Exceptions are
     * logged and not rethrown, so teardown continues.
     */
    private void saveState() {
        try {
            if (lastLocation == null) {
                LocationHelper.getInstance().getBestLastLocation();
            }

            // save state
            Context ctx = getBaseContext();
            SharedPreferences pref = ctx.getSharedPreferences("com.cyberen.onefifty.pref", 0);
            SharedPreferences.Editor editor = pref.edit();
            if (lastLocation != null) {
                editor.putLong("com.cyberen.onefifty.pref#lat", Double.doubleToLongBits(lastLocation.getLatitude()));
                editor.putLong("com.cyberen.onefifty.pref#lon", Double.doubleToLongBits(lastLocation.getLongitude()));
            }
            // Always written, even when no location is known.
            editor.putLong("com.cyberen.onefifty.pref#trigger", currentInterval);

            editor.commit();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Mirror of saveState, with the same keys and the same rule that zero means absent.
     */
    private void restoreState() {
        try {
            // restore state
            Context ctx = getBaseContext();
            SharedPreferences pref = ctx.getSharedPreferences("com.cyberen.onefifty.pref", 0);
            long old = pref.getLong("com.cyberen.onefifty.pref#lat", 0);
            long old2 = pref.getLong("com.cyberen.onefifty.pref#lon", 0);
            if (old != 0 && old2 != 0) {
                lastLocation = new Location(LocationManager.NETWORK_PROVIDER);
                lastLocation.setLatitude(Double.longBitsToDouble(old));
                lastLocation.setLongitude(Double.longBitsToDouble(old2));
            } else {
                lastLocation = null;
            }
            // 0 when the interval was never saved, the same as after clearTrigger.
            currentInterval = pref.getLong("com.cyberen.onefifty.pref#trigger", 0);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public OFLocationUpdateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        init();
        // Must run before requestLocationUpdates, because onLocationFound compares against
        // lastLocation and adds to currentInterval.
        restoreState();
        requestLocationUpdates();
    }

    private void init() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        wakefulIntent = intent;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Runs on every stopSelf, so the interval chosen for the next alarm is persisted.
        saveState();
        if (wakefulIntent != null) OFAlarmReceiver.completeWakefulIntent(wakefulIntent);
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; returning null refuses binding.
        return null;
    }

    private void requestLocationUpdates() {

        // The result arrives through onLocationFound or onLocationUnavailable on this instance.
        LocationHelper.getInstance().requestLocation(getBaseContext(), this, false);
    }

    @Override
    public void onLocationFound(Location location) {
        boolean needSendFlag = false;
        if (location != null) {

            double distanceLimit = Double.MAX_VALUE;
            if (lastLocation != null) {
                distanceLimit = distanceKm(lastLocation, location);
            }

            // A NaN distance compares false, so it counts as no movement.
            if (Math.abs(distanceLimit) > minDistanceKm) {
                needSendFlag = true;
                // Resetting to 0 before the step is added means the interval after a move is
                // exactly defaultInterval.
                currentInterval = 0;
            }
            // Replaced even when not sent, so distance is measured from the previous fix, not from
            // the last upload.
            lastLocation = location;
        }

        // Still runs give 5 min, then 10 min, then stay at 10 min. A move gives 0 + 5 = 5 min.
        currentInterval += defaultInterval;
        if (currentInterval > maxInterval) {
            currentInterval = maxInterval;
        }
        if (needSendFlag) {
            // On this path, the alarm and stopSelf are left to LocationUploadListener once the
            // request finishes.
            handleLocation(location);
        } else {
            scheduleAlarm(currentInterval);
            stopSelf();
        }
    }

    @Override
    public void onLocationUnavailable() {
        Logger.logDebug("###");
        // Uses the fixed default and leaves currentInterval unchanged.
        scheduleAlarm(defaultInterval);
        stopSelf();
    }

    /**
     * The intent and request code 0 are the same every time, so the PendingIntent matches and
     * set() replaces any pending alarm instead of adding a second one.
     */
    void scheduleAlarm(long interval) {
        Context ctx = getBaseContext();
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, OFAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, pendingIntent);
    }

    /**
     * Fire-and-forget upload that is skipped without a user id or secret. It does not save the
     * location or touch the alarm.
     */
    public static void uploadLocation(Context context, Location location) {
        try {
            String uid = ApiRequest.getUserIdentifier(context);
            String uSecret = ApiRequest.getSecretFor(context, uid);
            if (uid != null && uSecret != null) {
                LocationMoveRequest request = new LocationMoveRequest(context);
                request.latitude = "" + location.getLatitude();
                request.longitude = "" + location.getLongitude();

                request.execute(new EmptyResultListener());
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The location is saved first, so it persists even when the upload is skipped or fails.
     */
    private void handleLocation(Location location) {
        Logger.logDebug("###");
        saveLocation(getBaseContext(), location);
        try {
            Context ctx = getBaseContext();

            String uid = ApiRequest.getUserIdentifier(ctx);
            String uSecret = ApiRequest.getSecretFor(ctx, uid);

            if (uid != null && uSecret != null) {

                // make API
                LocationMoveRequest request = new LocationMoveRequest(ctx);
                request.latitude = "" + location.getLatitude();
                request.longitude = "" + location.getLongitude();

                request.execute(new LocationUploadListener(this));
            } else {
                // Without credentials the service re-arms here, since no listener will.
                currentInterval = defaultInterval;
                scheduleAlarm(currentInterval);
                stopSelf();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Spherical law of cosines on a 6371 km sphere. Example: 0.001° of longitude on the equator
     * gives 6371 * 1.745e-5 ≈ 0.111 km, just over minDistanceKm.
     */
    public static double distanceKm(Location fromLocation, Location toLocation) {

        Logger.logDebug("###");

        double Radius = 6371;// radius of earth in Km
        double lat1 = Math.toRadians(fromLocation.getLatitude());
        double lat2 = Math.toRadians(toLocation.getLatitude());
        double dLon = Math.toRadians(toLocation.getLongitude() - fromLocation.getLongitude());
        double centralAngleCos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double distance = Radius * Math.acos(centralAngleCos);

        // The 1000 km fallback exceeds minDistanceKm, so a formatting failure counts as movement.
        double res = 1000;
        try {
            // Rounds to at most six decimal places by formatting and parsing again.
            DecimalFormat df = new DecimalFormat("##.######");
            return Double.parseDouble(df.format(distance));
        } catch (Exception e) {
            Logger.logError(e);
        }

        return res;
    }

}
