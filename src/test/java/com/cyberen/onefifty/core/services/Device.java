package com.cyberen.onefifty.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.core.api.SendChatRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.Store;
import stubserver.StubServer;

/** What the phone around the app does in these tests: Play services, the alarm clock, location, the other people. */
final class Device {

    private Device() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The account's identity saved as the app's ID sign-up saves it (150-uid, 150-secret). */
    static void signIn(Store.Account account) {
        AppCache.getInstance().setUid150(app(), account.idText());
        AppCache.getInstance().setSecret150(app(), account.secret);
    }

    /** The other person writes from their own phone (the app's chat request under their identity). */
    static void send(Store.Account from, Store.Account to, String text) {
        send(from, to, text, null);
    }

    static void send(Store.Account from, Store.Account to, String text, String emoticon) {
        AesCipher.initKey(app());
        signIn(from);
        SendChatRequest request = new SendChatRequest(app());
        request.receiverId = to.idText();
        request.type = "message";
        request.text = text;
        request.emoticon = emoticon;
        final Object[] outcome = new Object[1];
        request.execute(new RequestCallback() {
            @Override
            public void onSuccess(AsyncRequest r) {
                outcome[0] = "sent";
            }

            @Override
            public void onFailure(AsyncRequest r, Exception e) {
                outcome[0] = e;
            }
        });
        AppDriver.waitUntil("the message to be sent", () -> outcome[0] != null);
        assertEquals("sent", outcome[0]);
    }

    /**
     * Play services hands a push to the app: the RECEIVE intent (the data plus "from") goes to the service the
     * manifest declares for it, which is then started. Returns once the service has handled it and stopped.
     */
    static void deliver(Map<String, String> data) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName());
        for (Map.Entry<String, String> e : data.entrySet()) {
            push.putExtra(e.getKey(), e.getValue());
        }
        push.putExtra("from", "YOUR_GCM_SENDER_ID");
        runUntilStopped(start(push));
    }

    /** The pushes of that type the server recorded for the account, oldest first (taking all of its pushes). */
    static List<Map<String, String>> pushes(Store.Account to, String type) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> data : StubServer.takePushes(to.idText())) {
            if (type.equals(data.get("type"))) {
                out.add(data);
            }
        }
        return out;
    }

    /** Android starts the service an intent names or resolves to through the manifest. */
    static ServiceController<? extends Service> start(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo resolved = app().getPackageManager().resolveService(intent, 0);
            assertNotNull("the manifest declares no service for " + intent, resolved);
            name = resolved.serviceInfo.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            return Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the service of that class the app asked Android to start (the earliest such request). */
    static ServiceController<? extends Service> startRequested(Class<? extends Service> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return start(intent);
            }
        }
        throw new AssertionError("the app did not start " + type.getSimpleName());
    }

    /** Runs the service until it stops itself; Android then destroys it. */
    static void runUntilStopped(ServiceController<? extends Service> service) {
        AppDriver.waitUntil(service.get().getClass().getSimpleName() + " to finish",
                () -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** The phone's network location is here, fixed just now. */
    static void locatedAt(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** A small photo, as a JPEG file holds it. */
    static byte[] jpeg() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** The user taps the notification: Android starts the activity its content intent names. */
    static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}
