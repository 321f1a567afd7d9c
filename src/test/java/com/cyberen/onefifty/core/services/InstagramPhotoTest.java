package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.OFComposeFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** A new Instagram photo (J34): its push shows a notification to share it here, from the notification or in the app. */
@RunWith(AppTestRunner.class)
public class InstagramPhotoTest {
    private Store.Account anna;
    private ActivityController<OFMainActivity> app;

    @Before
    public void annaLinkedToInstagramOnTheMainTabs() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
        anna = AppDriver.account("anna", 37.5665, 126.978);
        Store s = StubServer.store();
        synchronized (s) {
            s.link(anna, "insta", s.instaToken(s.instaUser("anna.insta")), null);
        }
        Device.signIn(anna);
        Device.locatedAt(35.1796, 129.0756);
        app = AppDriver.launch(new Intent(Intent.ACTION_MAIN));
        AppDriver.waitUntil("the main tabs", () -> app.get().getCurrentFragment() instanceof MainTabFragment);
        AppDriver.settle(app.get());

        StubServer.addInstagramMedia("anna.insta", Device.jpeg(), "beach day");
        Device.deliver(Device.pushes(anna, "type_insta_callback").get(0));
    }

    @Test
    public void itsShareActionPostsThePhotoWithItsCaptionWhereThePhoneIs() throws Exception {
        Notification shown = Device.notification(4);
        assertNotNull(shown);
        Notification.Action share = shown.actions[0];
        assertEquals(Device.app().getString(R.string.common_share), share.title.toString());

        share.actionIntent.send();
        Device.runUntilStopped(Device.startRequested(OFInstaNotiIntentService.class));
        AppDriver.waitUntil("the shared post", () -> !posts().isEmpty());

        Store.Post post = posts().get(0);
        assertEquals("beach day", post.contents);
        assertEquals(35.1796, post.lat, 1e-9);
        assertEquals(129.0756, post.lon, 1e-9);
        assertNull(Device.notification(4));
        AppDriver.waitUntil("the toast", () -> Device.app().getString(R.string.noti_insta_share_done)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itsDismissActionOnlyRemovesTheNotification() throws Exception {
        Notification.Action dismiss = Device.notification(4).actions[1];
        assertEquals(Device.app().getString(R.string.common_dismiss), dismiss.title.toString());

        dismiss.actionIntent.send();
        Device.runUntilStopped(Device.startRequested(OFInstaNotiIntentService.class));
        assertNull(Device.notification(4));
        assertTrue(posts().isEmpty());
    }

    @Test
    public void tappingItOpensComposeWithThePhotoAndItsCaption() throws Exception {
        app.newIntent(Device.tap(Device.notification(4)));
        AppDriver.waitUntil("compose with the caption", () -> {
            OFBaseFragment shown = app.get().getCurrentFragment();
            return shown instanceof OFComposeFragment && AppDriver.texts(shown.getView()).contains("beach day");
        });
    }

    private List<Store.Post> posts() {
        Store s = StubServer.store();
        synchronized (s) {
            return s.postsOf(anna, anna.id, 0, 10);
        }
    }
}
