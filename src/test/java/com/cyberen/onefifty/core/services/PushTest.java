package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** Pushes (J33) reach OFGcmIntentService through Play services; their notifications lead back into the app. */
@RunWith(AppTestRunner.class)
public class PushTest {
    private Store.Account anna;
    private Store.Account bert;

    @Before
    public void freshStart() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
        anna = AppDriver.account("anna", 37.5665, 126.978);
        bert = AppDriver.account("bert", 37.5670, 126.979);
    }

    private ActivityController<OFMainActivity> annaOnTheMainTabs() {
        Device.signIn(anna);
        ActivityController<OFMainActivity> app = AppDriver.launch(new Intent(Intent.ACTION_MAIN));
        AppDriver.waitUntil("the main tabs", () -> app.get().getCurrentFragment() instanceof MainTabFragment);
        AppDriver.settle(app.get());
        return app;
    }

    @Test
    public void aChatPushForARoomNotOpenIsShownAndItsTapOpensTheRoomWhichThenGetsNone() throws Exception {
        Device.send(bert, anna, "are you free tonight?");
        Device.send(bert, anna, "see you at 8");
        Device.send(bert, anna, null, "emot_00001_003");
        List<Map<String, String>> chat = Device.pushes(anna, "type_msg");
        ActivityController<OFMainActivity> app = annaOnTheMainTabs();

        Device.deliver(chat.get(0));
        Notification shown = Device.notification(1);
        assertNotNull(shown);
        assertEquals("bert", shadowOf(shown).getContentTitle());
        assertEquals("are you free tonight?", shadowOf(shown).getContentText());
        Device.deliver(chat.get(2));
        assertEquals("an emoticon alone", "[Emoticon]", shadowOf(Device.notification(1)).getContentText().toString().trim());

        app.newIntent(Device.tap(shown));
        AppDriver.waitUntil("the chat room", () -> app.get().getCurrentFragment() instanceof OFChatRoomFragment);
        String roomId;
        synchronized (StubServer.store()) {
            roomId = Long.toString(StubServer.store().singleRoom(anna.id, bert.id).id);
        }
        assertEquals(roomId, ChatSocketClient.getInstance().getToken());
        assertEquals(bert.idText(), ChatSocketClient.getInstance().getUserId());

        Device.notifications().cancelAll();
        Device.deliver(chat.get(1));
        assertNull("the open room's messages are not notified", Device.notification(1));
    }

    @Test
    public void aGroupChatPushIsShownWithTheRoomTitleAndItsTapOpensThatRoom() throws Exception {
        long roomId;
        Store s = StubServer.store();
        synchronized (s) {
            Map<String, Object> group = new HashMap<>();
            group.put("title", "pier walkers");
            group.put("image", Base64.getEncoder().encodeToString(Device.jpeg()));
            roomId = s.createGroup(bert, group).id;
            s.joinGroup(anna, roomId, 0);
            s.writeGroup(bert, roomId, "message", "meet at the pier", null, null, null);
        }
        // the server sends the group's pushes along with its next answer to anna's app
        ActivityController<OFMainActivity> app = annaOnTheMainTabs();
        for (Map<String, String> push : StubServer.takePushes(anna.idText())) {
            Device.deliver(push);
        }
        Notification shown = Device.notification(1);
        assertEquals("pier walkers", shadowOf(shown).getContentTitle());
        assertEquals("meet at the pier", shadowOf(shown).getContentText());

        app.newIntent(Device.tap(shown));
        AppDriver.waitUntil("the group room", () -> app.get().getCurrentFragment() instanceof OFChatRoomFragment);
        assertEquals(Long.toString(roomId), ChatSocketClient.getInstance().getToken());
    }

    @Test
    public void pushesOfAMutedTypeShowNothing() {
        Device.send(bert, anna, "hi there");
        // bert's first message brings a chat push and a "first_msg" notice push: both are message pushes
        List<Map<String, String>> pushes = StubServer.takePushes(anna.idText());
        assertEquals(2, pushes.size());
        annaOnTheMainTabs();
        AppCache.getInstance().setPushMessage(Device.app(), false);

        for (Map<String, String> push : pushes) {
            Device.deliver(push);
        }
        assertTrue(shadowOf(Device.notifications()).getAllNotifications().isEmpty());

        // unmuted, the "first_msg" notice reads as plain text
        AppCache.getInstance().setPushMessage(Device.app(), true);
        Device.deliver(pushes.get(1));
        assertEquals("bert sent you a message.", shadowOf(Device.notification(2)).getContentText());
    }

    @Test
    public void theHourOfSnoozeKeepsPushesQuietAndIsForgottenOnceOver() {
        Device.send(bert, anna, "one");
        Device.send(bert, anna, "two");
        List<Map<String, String>> chat = Device.pushes(anna, "type_msg");
        annaOnTheMainTabs();
        // what "pause for an hour" stores: the moment the pause ends
        AppCache.getInstance().setPushInstantPauseStart(Device.app(), System.currentTimeMillis() + 60 * 60 * 1000);
        Device.deliver(chat.get(0));
        assertNull(Device.notification(1));

        AppCache.getInstance().setPushInstantPauseStart(Device.app(), System.currentTimeMillis() - 1000);
        Device.deliver(chat.get(1));
        assertNotNull(Device.notification(1));
        assertEquals(0, AppCache.getInstance().getPushInstantPauseStart(Device.app()));
    }
}
