package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.core.cache.AppCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** Token refresh (J9): Play services asks OFInstanceIdListenerService for a new token, which the server gets. */
@RunWith(AppTestRunner.class)
public class TokenRefreshTest {

    @Before
    public void freshStart() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
    }

    @Test
    public void aRefreshedTokenIsRegisteredWithTheServerAndKept() {
        Store.Account anna = AppDriver.account("anna", 37.5665, 126.978);
        Device.signIn(anna);

        Device.runUntilStopped(Device.start(
                new Intent("com.google.android.gms.iid.InstanceID").setPackage(Device.app().getPackageName())));
        AppDriver.waitUntil("the token to be kept", () -> !AppCache.getInstance().getGcmId(Device.app(), false).isEmpty());

        List<String> registered;
        synchronized (StubServer.store()) {
            registered = new ArrayList<>(anna.gcmIds);
        }
        assertEquals(List.of(AppCache.getInstance().getGcmId(Device.app(), false)), registered);
    }
}
