package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.services.OFGcmIntentService;
import com.cyberen.onefifty.ui.activities.OFInstagramAuthActivity;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** The settings screen (issue 14), reached from the app's start through the own profile's cog button. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        ShadowLog.stream = System.out;
        AppDriver.newProcess();
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static Store.Account account(String login) {
        return AppDriver.account(login, 35.68, 139.76);
    }

    /** Signs in as the account, starts the app and opens the settings from the own profile's cog button. */
    private OFMainActivity openSettings(Store.Account a) {
        OFMainActivity activity = AppDriver.launchSignedIn(a);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.findViewById(R.id.tabProfile).performClick();
        AppDriver.waitUntil("the cog button", () -> lastShown(activity.getWindow().getDecorView(), R.id.userOptionButton) != null
                && activity.getCurrentFragment().isActivityReady());
        lastShown(activity.getWindow().getDecorView(), R.id.userOptionButton).performClick();
        AppDriver.waitFor(activity, SettingsFragment.class);
        AppDriver.settle(activity);
        return activity;
    }

    /** The last shown view with the id in layout order (the profile page is the last tab page), or null. */
    private static View lastShown(View view, int id) {
        View found = null;
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            found = view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = lastShown(group.getChildAt(i), id);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    /** Scrolls the shown list until a row with the text is on screen and returns that text view. */
    private static TextView row(OFMainActivity activity, String text) {
        RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView found = AppDriver.findText(activity, text);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(i);
            AppDriver.step();
            AppDriver.step();
        }
        TextView found = AppDriver.findText(activity, text);
        assertNotNull("row " + text, found);
        return found;
    }

    /** The list item (the row's own view) the row with the text belongs to. */
    private static View item(OFMainActivity activity, String text) {
        View v = row(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the row with the text (scrolled onto the screen first). */
    private static void tapRow(OFMainActivity activity, String text) {
        AppDriver.tap(row(activity, text));
    }

    /** The view with the id in the shown fragment's own view. */
    private static View shown(OFMainActivity activity, int id) {
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    private void deliverPushes(List<Map<String, String>> pushes) {
        ServiceController<OFGcmIntentService> service = Robolectric.buildService(OFGcmIntentService.class).create();
        int startId = 1;
        for (Map<String, String> data : pushes) {
            Intent intent = new Intent(context, OFGcmIntentService.class);
            for (Map.Entry<String, String> e : data.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            intent.putExtra("from", "sender");
            service.withIntent(intent).startCommand(0, startId++);
        }
    }

    private List<String> notificationTexts() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            out.add(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        }
        return out;
    }

    @Test
    public void commentSwitchOffIsKeptAndSilencesCommentPushes() throws Exception {
        Store.Account me = account("me");
        Store.Account friend = account("friend");
        Store.Post mine = AppDriver.post(me, "my photo");
        Store.Post theirs = AppDriver.post(friend, "my photo");
        // a comment on my photo and a mention on theirs; the server pushes them when it next answers the app
        synchronized (StubServer.store()) {
            StubServer.store().comment(friend, mine.id, "nice", null, null, null);
            StubServer.store().comment(friend, theirs.id, "hi @me", null, "me", null);
        }
        OFMainActivity activity = openSettings(me);

        tapRow(activity, "Notification types");
        AppDriver.waitFor(activity, NotificationTypeFragment.class);
        AppDriver.settle(activity);
        CheckBox box = (CheckBox) item(activity, "Comments").findViewById(R.id.checkBox);
        assertTrue(box.isChecked());
        AppDriver.tap(box);
        assertFalse(AppCache.getInstance().isPushComment(context));

        // the switch shows the kept value when the screen is opened again
        activity.onBackPressed();
        AppDriver.waitFor(activity, SettingsFragment.class);
        AppDriver.settle(activity);
        tapRow(activity, "Notification types");
        AppDriver.waitFor(activity, NotificationTypeFragment.class);
        AppDriver.settle(activity);
        assertFalse(((CheckBox) item(activity, "Comments").findViewById(R.id.checkBox)).isChecked());

        // the comment and then the mention reach the push service: only the mention shows
        List<Map<String, String>> pushes = StubServer.takePushes(me.idText());
        assertEquals(2, pushes.size());
        deliverPushes(pushes);
        AppDriver.waitUntil("the mention notification", () -> notificationTexts().size() == 1);
        assertTrue(notificationTexts().toString(), notificationTexts().get(0).contains("mentioned you"));
    }

    @Test
    public void nightHoursAreKept() {
        Store.Account me = account("me");
        OFMainActivity activity = openSettings(me);

        tapRow(activity, "Quiet hours at night");
        AppDriver.waitFor(activity, NightSettingFragment.class);
        AppDriver.settle(activity);
        SwitchCompat toggle = (SwitchCompat) shown(activity, R.id.switchButton);
        AppDriver.tap(toggle);
        assertTrue(AppCache.getInstance().isPushOffAtNight(context));

        View track = shown(activity, R.id.trackView);
        drag(shown(activity, R.id.leftBubbleView), track.getLeft() + track.getWidth() * 4 / 17f);
        drag(shown(activity, R.id.rightBubbleView), track.getLeft() + track.getWidth() * 12 / 17f);
        assertEquals("22", ((TextView) shown(activity, R.id.leftBubbleTextView)).getText().toString());
        assertEquals("06", ((TextView) shown(activity, R.id.rightBubbleTextView)).getText().toString());

        activity.onBackPressed();
        AppDriver.waitFor(activity, SettingsFragment.class);
        assertEquals(4, AppCache.getInstance().getPushOffAtNightStart(context));
        assertEquals(12, AppCache.getInstance().getPushOffAtNightEnd(context));

        AppDriver.settle(activity);
        tapRow(activity, "Quiet hours at night");
        AppDriver.waitFor(activity, NightSettingFragment.class);
        AppDriver.settle(activity);
        assertTrue(((SwitchCompat) shown(activity, R.id.switchButton)).isChecked());
        assertEquals("22", ((TextView) shown(activity, R.id.leftBubbleTextView)).getText().toString());
        assertEquals("06", ((TextView) shown(activity, R.id.rightBubbleTextView)).getText().toString());
    }

    private static void drag(View bubble, float rawX) {
        long t = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, rawX, 0, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, rawX, 0, 0));
        AppDriver.step();
    }

    @Test
    public void linkingTwitterChangesTheSigningIdentityAndUnlinkingTakesItBack() {
        Store.Account me = account("me");
        synchronized (StubServer.store()) {
            StubServer.store().link(me, "insta", "7000001.150.abc", null);
        }
        OFMainActivity activity = openSettings(me);
        assertEquals("i7000001", ApiRequest.getUserIdentifier(context));

        tapRow(activity, "Twitter");
        AppDriver.waitUntil("the twitter link", () -> "t1000000001".equals(ApiRequest.getUserIdentifier(context))
                && !activity.isFinishing());
        synchronized (StubServer.store()) {
            assertEquals("1000000001", me.twitterId);
        }
        AppDriver.waitUntil("the linked row", () -> "me".equals(twitterRowText(activity)));

        // the unlink is signed with the Twitter identity, and the server takes it
        tapRow(activity, "Twitter");
        AppDriver.tapText("OK");
        AppDriver.waitUntil("the unlink", () -> "i7000001".equals(ApiRequest.getUserIdentifier(context)));
        synchronized (StubServer.store()) {
            assertNull(me.twitterId);
        }
        AppDriver.waitUntil("the unlinked row", () -> "Not connected".equals(twitterRowText(activity)));
        assertFalse(activity.isFinishing());
    }

    private static String twitterRowText(OFMainActivity activity) {
        return ((TextView) item(activity, "Twitter").findViewById(R.id.descTextView)).getText().toString();
    }

    @Test
    public void twitterAccountOfAnotherUserIsNotLinked() {
        Store.Account other = account("other");
        synchronized (StubServer.store()) {
            StubServer.store().link(other, "twitter", "1000000001-twtoken", "1000000001-twsecret");
        }
        Store.Account me = account("me");
        OFMainActivity activity = openSettings(me);

        tapRow(activity, "Twitter");
        AppDriver.waitUntil("the error", () -> AppDriver.shownTexts().contains("This account is already linked to another user."));
        assertEquals(me.idText(), ApiRequest.getUserIdentifier(context));
        synchronized (StubServer.store()) {
            assertNull(me.twitterId);
        }
    }

    @Test
    public void unlinkingTheLastLinkedAccountSignsOut() {
        Store.Account me = account("me");
        synchronized (StubServer.store()) {
            StubServer.store().link(me, "fb", "100000000000001-fbtoken", null);
        }
        OFMainActivity activity = openSettings(me);
        assertEquals("100000000000001", ApiRequest.getUserIdentifier(context));

        tapRow(activity, "Facebook");
        AppDriver.tapText("OK");
        AppDriver.waitUntil("the restart", () -> activity.isFinishing());
        synchronized (StubServer.store()) {
            assertNull(me.fbId);
        }
        assertNull(ApiRequest.getUserIdentifier(context));
    }

    /** Needs the stand-in's outside hosts (onefifty.outsidePort, 443 by default): the app reads users/self from Instagram. */
    @Test
    public void linkingInstagramThroughItsSignInPage() {
        Store.Account me = account("me");
        String token;
        synchronized (StubServer.store()) {
            token = StubServer.store().instaToken(StubServer.store().instaUser("insta.me"));
        }
        OFMainActivity activity = openSettings(me);

        tapRow(activity, "Instagram");
        AppDriver.waitUntil("the Instagram sign-in page", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OFInstagramAuthActivity.class.getName(), page.getComponent().getClassName());
        // the page ends at the redirect with the token, as OFInstagramAuthActivity hands it back
        shadowOf(activity).receiveResult(page, android.app.Activity.RESULT_OK, new Intent().putExtra("access_token", token));

        String instaId = token.substring(0, token.indexOf('.'));
        AppDriver.waitUntil("the Instagram link", () -> ("i" + instaId).equals(ApiRequest.getUserIdentifier(context)));
        synchronized (StubServer.store()) {
            assertEquals(instaId, me.instaId);
        }
        AppDriver.waitUntil("the linked row", () -> "insta.me".equals(
                ((TextView) item(activity, "Instagram").findViewById(R.id.descTextView)).getText().toString()));
    }

    @Test
    public void logoutReturnsToTheSignInScreen() {
        Store.Account me = account("me");
        OFMainActivity activity = openSettings(me);

        AppDriver.tap(row(activity, "Log out"));
        AppDriver.waitUntil("the logout dialog", () -> AppDriver.shownTexts().contains("Log out now?"));
        AppDriver.tapText("Log out");
        AppDriver.waitUntil("the restart", () -> activity.isFinishing());
        assertNull(AppCache.getInstance().getUid150(context));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(OFMainActivity.class.getName(), restart.getComponent().getClassName());

        OFMainActivity next = AppDriver.launch(restart).get();
        AppDriver.waitUntil("the sign-in screen", () -> next.getCurrentFragment() instanceof LoginFragment);
        synchronized (StubServer.store()) {
            assertNotNull(StubServer.store().account(me.id));
        }
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() {
        Store.Account me = account("me");
        OFMainActivity activity = openSettings(me);

        AppDriver.tap(row(activity, "Delete account"));
        AppDriver.waitUntil("the delete dialog", () -> AppDriver.shownTexts().contains("Delete your account? This cannot be undone."));
        AppDriver.tapText("Delete account");
        AppDriver.waitUntil("the restart", () -> activity.isFinishing());
        synchronized (StubServer.store()) {
            assertNull(StubServer.store().account(me.id));
        }
        assertNull(AppCache.getInstance().getSecret150(context));
    }

    @Test
    public void leavingTheMainTabsPastTheLikesGivenThresholdAsksForAReview() throws Exception {
        Store.Account me = account("me");
        for (int i = 0; i < 100; i++) {
            Store.Post theirs = AppDriver.post(account("poster" + i), "my photo");
            synchronized (StubServer.store()) {
                StubServer.store().like(me, theirs.id);
            }
        }
        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady()
                && AppCache.getInstance().getCurrentProfile() != null
                && AppCache.getInstance().getCurrentProfile().getLikeCount() == 100);

        activity.onBackPressed();
        AppDriver.waitUntil("the review prompt", () -> AppDriver.shownTexts().contains("Do you enjoy the app?"));
        assertFalse(activity.isFinishing());
        assertEquals(499, AppCache.getInstance().getAppReviewedLikeCount(context));
        AppDriver.tapText("Yes");
        AppDriver.tapText("Rate now");
        AppDriver.waitUntil("the store page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyberen.onefifty", store.getDataString());

        // under the new threshold, leaving the main tabs just closes the app
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.onBackPressed();
        AppDriver.waitUntil("the app to close", activity::isFinishing);
    }
}
