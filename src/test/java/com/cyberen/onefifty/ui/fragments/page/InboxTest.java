package com.cyberen.onefifty.ui.fragments.page;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.MyProfileRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.LocationAgreeFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.NotificationFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;
import com.cyberen.onefifty.ui.fragments.OFPostTypeSelectFragment;
import com.cyberen.onefifty.ui.fragments.WebViewFragment;
import com.cyberen.onefifty.ui.widget.OFCardDeckView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Issue 10 from the app's start with a signed-in account against the server's stand-in: the main tabs and their header,
 * the inbox card deck (like, skip, group join, report, event page), the likes tab, location consent, the store version
 * check, and the push token, chat socket and chat list sync the main screen starts.
 */
@RunWith(AppTestRunner.class)
public class InboxTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
    }

    /**
     * Starts the app while its process already holds the signed-in profile (the splash's MyProfileRequest has run):
     * OFMainActivity then shows the main tabs at once, without the splash's fade. The host drops a page pushed while
     * a fade runs, and under Robolectric the slow main thread lets the first inbox load end inside the cold start's
     * fade, so the pages the inbox pushes on its own are checked on this start.
     */
    private static OFMainActivity launchWarm(Store.Account a) {
        Context context = RuntimeEnvironment.getApplication();
        AppCache.getInstance().setUid150(context, a.idText());
        AppCache.getInstance().setSecret150(context, a.secret);
        new MyProfileRequest(context).execute((RequestCallback) null);
        AppDriver.waitUntil("the signed-in profile", () -> AppCache.getInstance().getCurrentProfile() != null);
        return AppDriver.launch();
    }

    /** The dialog the activity shows last, or null. */
    private static Dialog dialogOf(OFMainActivity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static OFCardDeckView deck(OFMainActivity activity) {
        return (OFCardDeckView) activity.findViewById(R.id.card_deck_view);
    }

    /** The inbox page's own view with the id (ids repeat in the cards and dialogs). */
    private static View inboxView(OFMainActivity activity, int id) {
        return ((View) deck(activity).getParent()).findViewById(id);
    }

    private static List<String> texts(OFMainActivity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void deckShowsThePostsOfNearbyUsers() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "hello from next door");
        AppDriver.post(AppDriver.account("other", 35.70, 139.78), "second card");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("two cards", () -> deck(activity).getVisibleCardCount() == 2);
        List<String> texts = AppDriver.texts(deck(activity).getTopView());
        assertTrue(texts.toString(), texts.contains("neighbour"));
        assertTrue(texts.toString(), texts.contains("hello from next door"));
    }

    @Test
    public void likingACardReachesTheServer() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post post = AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "like me");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        inboxView(activity, R.id.likeButton).performClick();
        AppDriver.waitUntil("the like on the server", () -> {
            synchronized (StubServer.store()) {
                return post.likes.containsKey(me.id);
            }
        });
        AppDriver.waitUntil("the empty deck", () -> deck(activity).getVisibleCardCount() == 0);
    }

    @Test
    public void tappingACardOpensItsDetail() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post post = AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "open me");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        assertFalse(texts(activity).contains("Add a comment"));
        AppDriver.tap(deck(activity).getTopView());
        AppDriver.waitUntil("the post's detail", () -> texts(activity).contains("Add a comment"));
        AppDriver.waitFor(activity, LikesDetailFragment.class);
        activity.onBackPressed();
        AppDriver.waitFor(activity, MainTabFragment.class);
        AppDriver.tap(deck(activity).getTopView());
        LikesDetailFragment detail = AppDriver.waitFor(activity, LikesDetailFragment.class);
        AppDriver.tap(detail.getView().findViewById(R.id.likeButton));
        AppDriver.waitUntil("the like on the server", () -> {
            synchronized (StubServer.store()) {
                return post.likes.containsKey(me.id);
            }
        });
    }

    @Test
    public void skippingACardReachesTheServer() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post post = AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "skip me");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        inboxView(activity, R.id.closeButton).performClick();
        AppDriver.waitUntil("the skip on the server", () -> {
            synchronized (StubServer.store()) {
                return post.skips.contains(me.id);
            }
        });
        assertFalse(post.likes.containsKey(me.id));
    }

    @Test
    public void likesTabListsTheLikesAnotherAccountGave() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post mine = AppDriver.post(me, "my photo");
        Store.Account fan = AppDriver.account("fan", 35.69, 139.77);
        synchronized (StubServer.store()) {
            StubServer.store().like(fan, mine.id);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.settle(activity);
        activity.findViewById(R.id.tabLike).performClick();
        AppDriver.waitUntil("the fan in the likes tab", () -> texts(activity).contains("fan"));
    }

    @Test
    public void chatButtonOfALikeOpensTheChatWithTheLiker() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post mine = AppDriver.post(me, "my photo");
        synchronized (StubServer.store()) {
            StubServer.store().like(AppDriver.account("fan", 35.69, 139.77), mine.id);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.settle(activity);
        activity.findViewById(R.id.tabLike).performClick();
        AppDriver.waitUntil("the fan in the likes tab", () -> texts(activity).contains("fan"));
        AppDriver.settle(activity);
        View row = AppDriver.findText(activity, "fan");
        while (row.findViewById(R.id.chatButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.chatButton).performClick();
        AppDriver.waitUntil("the chat room", () -> activity.getCurrentFragment() instanceof OFChatRoomFragment);
        assertTrue(texts(activity).toString(), texts(activity).contains("fan"));
        // the room's delayed refresh reads it as the one-to-one room it is
        AppDriver.settle(activity);
        assertTrue(activity.getCurrentFragment() instanceof OFChatRoomFragment);
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialogOnce() throws Exception {
        StubServer.setStoreVersion("1.8.0");
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "hello");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the update dialog", () -> dialogOf(activity) != null);
        Dialog dialog = dialogOf(activity);
        List<String> texts = AppDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Version 1.8.0 is available. Update now?"));
        AppDriver.settle(activity);
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil("the answered version stored", () -> "1.8.0".equals(AppCache.getInstance().getLastCheckedVersion(context)));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        assertEquals(context.getPackageName(), store.getData().getQueryParameter("id"));

        OFMainActivity again = AppDriver.launchSignedIn(me);
        AppDriver.settle(again);
        assertNull(dialogOf(again));
    }

    @Test
    public void emptyInboxShowsItsEmptyState() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.settle(activity);
        assertEquals(0, deck(activity).getVisibleCardCount());
        assertEquals(View.VISIBLE, inboxView(activity, R.id.nearbyImageView).getVisibility());
        assertEquals(1.0f, inboxView(activity, R.id.noCardView).getAlpha(), 0.0f);
        assertTrue(texts(activity).contains("No more photos for now"));
        View label = (View) inboxView(activity, R.id.gotoButtonText).getParent();
        assertTrue(label.getZ() >= inboxView(activity, R.id.gotoLikeButton).getZ());
    }

    @Test
    public void groupCardJoinsTheGroupChat() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Room room;
        synchronized (StubServer.store()) {
            Map<String, Object> p = new HashMap<>();
            p.put("title", "Picnic");
            room = StubServer.store().createGroup(AppDriver.account("host", 35.69, 139.77), p);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the group card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        View join = inboxView(activity, R.id.groupChatInButton);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals(View.GONE, inboxView(activity, R.id.likeButton).getVisibility());
        join.performClick();
        AppDriver.waitUntil("the join question", () -> dialogOf(activity) != null);
        ((android.support.v7.app.AlertDialog) dialogOf(activity))
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the membership on the server", () -> {
            synchronized (StubServer.store()) {
                return room.members.containsKey(me.id);
            }
        });
    }

    @Test
    public void reportingACardReachesTheServerAndPassesIt() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post post = AppDriver.post(AppDriver.account("spammer", 35.69, 139.77), "buy now");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        deck(activity).getTopView().findViewById(R.id.blockButton).performClick();
        AppDriver.waitUntil("the report dialog", () -> dialogOf(activity) != null);
        View dialogView = dialogOf(activity).getWindow().getDecorView();
        ((android.widget.CheckBox) dialogView.findViewById(R.id.checkBox)).setChecked(true);
        dialogView.findViewById(R.id.yesButton).performClick();
        AppDriver.waitUntil("the report and the pass on the server", () -> {
            synchronized (StubServer.store()) {
                return "spam".equals(post.reports.get(me.id)) && post.skips.contains(me.id);
            }
        });
    }

    @Test
    public void eventPageShowsOnceAndItsButtonOpensTheEventLink() throws Exception {
        String page = StubServer.webUrl() + "/faq";
        String link = StubServer.webUrl() + "/terms";
        StubServer.setEvent(page, "Join", link);
        Store.Account me = AppDriver.account("me", 35.68, 139.76);

        OFMainActivity activity = launchWarm(me);
        AppDriver.waitUntil("the event page", () -> activity.getCurrentFragment() instanceof WebViewFragment);
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        AppDriver.settle(activity);
        Button join = (Button) activity.findViewById(R.id.eventButton);
        assertEquals("Join", join.getText().toString());
        join.performClick();
        AppDriver.waitUntil("the event link opened", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && link.equals(next.getDataString());
        });

        activity.getTopToolbarRightButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the main tabs again", () -> activity.getCurrentFragment() instanceof MainTabFragment);
        OFMainActivity again = AppDriver.launch();
        AppDriver.settle(again);
        assertTrue(again.getCurrentFragment() instanceof MainTabFragment);
    }

    @Test
    public void headerCountsUnreadNotificationsAndItsBellOpensThem() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Post mine = AppDriver.post(me, "my photo");
        synchronized (StubServer.store()) {
            StubServer.store().like(AppDriver.account("fan", 35.69, 139.77), mine.id);
            StubServer.store().like(AppDriver.account("fan2", 35.69, 139.77), mine.id);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the notification badge", () -> AppDriver.texts(activity.getTopToolbarRightButtonContainer()).contains("2")
                && activity.getTopToolbarRightButtonContainer().getChildAt(1).getAlpha() > 0f);
        AppDriver.settle(activity);
        activity.getTopToolbarRightButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the notification list", () -> activity.getCurrentFragment() instanceof NotificationFragment);
    }

    @Test
    public void headerAddButtonOpensThePostTypeSelector() throws Exception {
        OFMainActivity activity = AppDriver.launchSignedIn(AppDriver.account("me", 35.68, 139.76));
        AppDriver.settle(activity);
        activity.getTopToolbarLeftButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the post type selector", () -> activity.getCurrentFragment() instanceof OFPostTypeSelectFragment);
    }

    @Test
    public void backOnTheMainScreenAsksForAReviewAfterAHundredLikesThenLeaves() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Account neighbour = AppDriver.account("neighbour", 35.69, 139.77);
        synchronized (StubServer.store()) {
            for (int i = 0; i < 100; i++) {
                Map<String, Object> p = new HashMap<>();
                p.put("contents", "liked before " + i);
                StubServer.store().like(me, StubServer.store().createPost(neighbour, p).id);
            }
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.settle(activity);
        activity.onBackPressed();
        AppDriver.waitUntil("the review prompt", () -> dialogOf(activity) != null);
        assertEquals(499, AppCache.getInstance().getAppReviewedLikeCount(context));
        assertFalse(activity.isFinishing());
        dialogOf(activity).dismiss();
        AppDriver.settle(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheAuthorShowsTheirInfoPanel() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Account author = AppDriver.account("neighbour", 35.69, 139.77);
        synchronized (StubServer.store()) {
            Map<String, Object> p = new HashMap<>();
            p.put("greetings", "Coffee lover");
            p.put("gender", "female");
            StubServer.store().updateProfile(author, p);
        }
        AppDriver.post(author, "latte art");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        View panel = inboxView(activity, R.id.userSimpleInfoView);
        deck(activity).getTopView().findViewById(R.id.userButton).performClick();
        AppDriver.waitUntil("the info panel", () -> panel.getAlpha() == 1f && panel.getTranslationY() == 0f);
        List<String> texts = AppDriver.texts(panel);
        assertTrue(texts.toString(), texts.contains("neighbour"));
        assertTrue(texts.toString(), texts.contains("Coffee lover"));
        assertTrue(texts.toString(), texts.contains("1"));
    }

    @Test
    public void skipTheServerRefusesShowsItsError() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Account author = AppDriver.account("neighbour", 35.69, 139.77);
        Store.Post post = AppDriver.post(author, "soon gone");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the card", () -> deck(activity).getVisibleCardCount() == 1);
        AppDriver.settle(activity);
        synchronized (StubServer.store()) {
            StubServer.store().deletePost(author, post.id);
        }
        inboxView(activity, R.id.closeButton).performClick();
        AppDriver.waitUntil("the error", () -> texts(activity).contains("This post is no longer available."));
        assertFalse(post.skips.contains(me.id));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void japaneseLocaleAsksForLocationConsentFirst() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        AppDriver.post(AppDriver.account("neighbour", 35.69, 139.77), "hello");

        OFMainActivity activity = launchWarm(me);
        AppDriver.waitUntil("the consent page", () -> activity.getCurrentFragment() instanceof LocationAgreeFragment);
        assertEquals(0, deck(activity).getVisibleCardCount());
        AppDriver.settle(activity);
        activity.findViewById(R.id.agreeButton).performClick();
        AppDriver.waitUntil("the consent saved", () -> AppCache.getInstance().isLocationAgree(context));
        AppDriver.waitUntil("the deck after consent", () -> deck(activity).getVisibleCardCount() == 1);
    }

    @Test
    public void mainScreenSyncsTheChatList() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        Store.Account friend = AppDriver.account("friend", 35.69, 139.77);
        Store.Message hello;
        synchronized (StubServer.store()) {
            hello = StubServer.store().sendMessage(friend, me.idText(), "message", "hi there", null, null, null);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the room in the chat list", () -> {
            for (ChatRoom room : AppCache.getInstance().getMessages()) {
                if (room.getId() == hello.roomId) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void mainScreenRegistersThePushTokenAndConnectsTheChat() throws Exception {
        Store.Account me = AppDriver.account("me", 35.68, 139.76);
        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the push token on the server", () -> {
            synchronized (StubServer.store()) {
                return !me.gcmIds.isEmpty();
            }
        });
        AppDriver.waitUntil("the registered token kept", () -> AppCache.getInstance().getGcmId(context, true)
                .equals(me.gcmIds.iterator().next()));
        AppDriver.waitUntil("the chat socket", () -> StubServer.store().online(me.id));
    }
}
