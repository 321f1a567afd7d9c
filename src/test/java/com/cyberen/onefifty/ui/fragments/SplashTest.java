package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Issue 8: the app's start. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashTest {

    @Before
    public void freshApp() {
        AppDriver.newProcess();
    }

    @Test
    public void theAppStartsFromOFMainActivityOnItsSplashWhichAsksTheServerForItsStatus() {
        String eventPage = StubServer.webUrl() + "/event/spring";
        StubServer.setEvent(eventPage, "Join", StubServer.webUrl() + "/event/spring/join");
        try {
            OFMainActivity activity = AppDriver.launch();
            assertTrue(activity.getCurrentFragment() instanceof SplashFragment);
            assertTrue(activity.getCurrentFragment().getView().isShown());

            // the status answer (etc/data) carries the event page, and a new install goes on to sign in
            AppDriver.waitUntil("the sign-in screen", () -> activity.getCurrentFragment() instanceof LoginFragment);
            assertEquals(eventPage, AppCache.getInstance().getPendingToken());
            assertEquals("Join", AppCache.getInstance().getPendingState());
        } finally {
            StubServer.setEvent(null, null, null);
        }
    }
}
