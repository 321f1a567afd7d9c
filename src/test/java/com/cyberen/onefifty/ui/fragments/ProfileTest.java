package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Profile pages, notifications, people search, people suggestions and edit profile (issue 13), each reached from the
 * app's start with accounts on the server's stand-in (other accounts act through its store).
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Before
    public void freshServer() {
        ShadowLog.stream = System.out;
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
    }

    private static Store store() {
        return StubServer.store();
    }

    /** An ID account with a profile (user name = login) and a nickname. */
    private static Store.Account account(String login, String nickname) {
        Store.Account a = AppDriver.account(login, 35.68, 139.76);
        synchronized (store()) {
            Map<String, Object> p = new HashMap<>();
            p.put("nickname", nickname);
            store().updateProfile(a, p);
        }
        return a;
    }

    /** Signs in, lets the main tabs settle and opens the own profile tab. */
    private static OFMainActivity openOwnProfile(Store.Account me) {
        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.findViewById(R.id.tabProfile).performClick();
        AppDriver.waitUntil("the profile header", () -> shownView(activity, R.id.likesTabLayout) != null);
        return activity;
    }

    /** The shown view with the id (the last one in layout order), or null. */
    private static View shownView(OFMainActivity activity, int id) {
        View[] found = new View[1];
        find(activity.getWindow().getDecorView(), id, found);
        return found[0];
    }

    private static void find(View view, int id, View[] found) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found[0] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, found);
            }
        }
    }

    /** The list the view sits in. */
    private static RecyclerView listOf(View view) {
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /** The row (the list's child) the view sits in. */
    private static View listRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of every row of the list, scrolling it from the top to the bottom (and back to the top). */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.step();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                out.addAll(AppDriver.texts(holder.itemView));
            }
        }
        list.scrollToPosition(0);
        AppDriver.step();
        return out;
    }

    private static boolean shows(OFMainActivity activity, String text) {
        return AppDriver.findText(activity, text) != null;
    }

    @Test
    public void profilePageListsOwnPostsAndLikedPhotos() throws Exception {
        Store.Account me = account("prof_me", "Me Myself");
        Store.Account other = account("prof_other", "Other One");
        AppDriver.post(me, "my beach photo");
        AppDriver.post(me, "my city photo");
        Store.Post theirs = AppDriver.post(other, "their mountain photo");
        synchronized (store()) {
            store().like(me, theirs.id);
        }

        OFMainActivity activity = openOwnProfile(me);
        RecyclerView list = listOf(shownView(activity, R.id.likesTabLayout));
        AppDriver.waitUntil("my posts", () -> rowTexts(list).contains("my beach photo"));
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.indexOf("my city photo") < rows.indexOf("my beach photo"));
        assertTrue(rows.toString(), !rows.contains("their mountain photo"));

        shownView(activity, R.id.likesTabLayout).performClick();
        AppDriver.waitUntil("the liked photo", () -> rowTexts(list).contains("their mountain photo"));
        rows = rowTexts(list);
        assertTrue(rows.toString(), rows.contains("prof_other") && !rows.contains("my city photo"));
    }

    @Test
    public void likeFromAnotherAccountShowsInNotificationsAndIsMarkedRead() throws Exception {
        Store.Account me = account("noti_me", "Me Myself");
        Store.Account other = account("noti_other", "Other One");
        Store.Post mine = AppDriver.post(me, "my photo");
        synchronized (store()) {
            store().like(other, mine.id);
            assertTrue(!store().notifications(me, 0, 30).get(0).read);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.getTopToolbarRightButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the notifications", () -> activity.getCurrentFragment() instanceof NotificationFragment);
        RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil("the like row", () -> rowTexts(list).contains("Other One liked your photo."));

        AppDriver.waitUntil("the server to hear it was read", () -> {
            synchronized (store()) {
                return store().notifications(me, 0, 30).get(0).read;
            }
        });
    }

    /** Signs in and opens the people search from the chat list's search bar. */
    private static OFSearchPeopleFragment openSearch(OFMainActivity activity) {
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.findViewById(R.id.tabChat).performClick();
        AppDriver.waitUntil("the chat list", () -> shownView(activity, R.id.searchPeopleLayout) != null
                && activity.getCurrentFragment().isActivityReady());
        shownView(activity, R.id.searchPeopleLayout).performClick();
        AppDriver.waitUntil("the people search", () -> activity.getCurrentFragment() instanceof OFSearchPeopleFragment
                && activity.getCurrentFragment().isActivityReady());
        return (OFSearchPeopleFragment) activity.getCurrentFragment();
    }

    private static void type(OFSearchPeopleFragment search, String text) {
        ((EditText) search.getView().findViewById(R.id.searchEditText)).setText(text);
    }

    @Test
    public void searchingANamePrefixListsTheMatchingUsersAndKeepsTheHistory() throws Exception {
        Store.Account me = account("seeker", "Seeker");
        account("alice_one", "Alice One");
        account("alice_two", "Alice Two");
        account("bob_three", "Bob Three");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        OFSearchPeopleFragment search = openSearch(activity);
        assertEquals(View.GONE, search.getView().findViewById(R.id.historyLayout).getVisibility());
        type(search, "alice");
        RecyclerView results = (RecyclerView) search.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil("the matching users", () -> rowTexts(results).containsAll(Arrays.asList("alice_one", "alice_two")));
        assertTrue(!rowTexts(results).contains("bob_three"));

        // Opening a found user shows that profile and puts the user in the history.
        View row = AppDriver.findText(activity, "alice_two");
        listRow(row).performClick();
        AppDriver.waitUntil("alice_two's profile", () -> activity.getCurrentFragment() instanceof ProfileFragment
                && AppDriver.findText(activity, "Alice Two") != null);
        AppDriver.waitUntil("the profile to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.onBackPressed();
        AppDriver.waitUntil("the people search again", () -> activity.getCurrentFragment() == search
                && search.isActivityReady());
        activity.onBackPressed();
        AppDriver.waitUntil("the main tabs", () -> activity.getCurrentFragment() instanceof MainTabFragment
                && activity.getCurrentFragment().isActivityReady());

        // A new search screen shows the kept history while its field is empty.
        OFSearchPeopleFragment again = openSearch(activity);
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.historyLayout).getVisibility());
        RecyclerView history = (RecyclerView) again.getView().findViewById(R.id.historyRecyclerView);
        List<String> kept = rowTexts(history);
        assertTrue(kept.toString(), kept.contains("alice_two") && !kept.contains("alice_one"));
    }

    @Test
    public void anEmptySearchListsNothing() throws Exception {
        Store.Account me = account("seeker", "Seeker");
        account("alice_one", "Alice One");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        OFSearchPeopleFragment search = openSearch(activity);
        RecyclerView results = (RecyclerView) search.getView().findViewById(R.id.recyclerView);
        type(search, "alice");
        AppDriver.waitUntil("the matching user", () -> results.getAdapter().getItemCount() == 1);
        type(search, "");
        AppDriver.waitUntil("an empty list", () -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, search.getView().findViewById(R.id.historyLayout).getVisibility());
    }

    @Test
    public void editingTheNicknameBirthdayAndBioIsSavedAndShown() throws Exception {
        Store.Account me = account("edit_me", "Old Nick");
        synchronized (store()) {
            me.greetings = "Old bio";
        }

        // Own profile -> cog -> settings -> the profile picture row -> edit profile.
        OFMainActivity activity = openOwnProfile(me);
        AppDriver.waitUntil("the cog button", () -> shownView(activity, R.id.userOptionButton) != null
                && activity.getCurrentFragment().isActivityReady());
        shownView(activity, R.id.userOptionButton).performClick();
        AppDriver.waitUntil("the settings", () -> activity.getCurrentFragment() instanceof SettingsFragment
                && activity.getCurrentFragment().isActivityReady());
        RecyclerView settings = (RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        int row = 0;
        while (settings.getAdapter().getItemViewType(row) != 3) {
            row++;
        }
        settings.scrollToPosition(row);
        AppDriver.step();
        settings.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppDriver.waitUntil("the profile editor", () -> activity.getCurrentFragment() instanceof EditProfileFragment
                && activity.getCurrentFragment().isActivityReady());
        View editor = activity.getCurrentFragment().getView();
        EditText nickname = (EditText) editor.findViewById(R.id.nicknameEditText);
        EditText birth = (EditText) editor.findViewById(R.id.birthEditText);
        EditText bio = (EditText) editor.findViewById(R.id.aboutEditText);
        assertEquals("Old Nick", nickname.getText().toString());
        assertEquals("", birth.getText().toString());
        assertEquals("Old bio", bio.getText().toString());

        nickname.setText("New Nick");
        bio.setText("New bio");
        birth.performClick();
        AppDriver.waitUntil("the date picker", () -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
            return f != null && f.getView() != null && f.getView().isShown();
        });
        View picker = activity.getFragmentManager().findFragmentByTag("Datepickerdialog").getView();
        findDatePicker(picker).updateDate(1990, 2, 7);
        picker.findViewById(R.id.done).performClick();
        AppDriver.waitUntil("the picked birthday", () -> "1990.3.7".equals(birth.getText().toString()));

        AppDriver.waitUntil("the editor to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.getTopToolbarRightButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the server to keep the new nickname and birthday", () -> {
            synchronized (store()) {
                return "New Nick".equals(me.nickname) && "19900307".equals(me.birthdate) && "New bio".equals(me.greetings);
            }
        });
        AppDriver.waitUntil("the settings again", () -> activity.getCurrentFragment() instanceof SettingsFragment
                && activity.getCurrentFragment().isActivityReady());
        activity.onBackPressed();
        int age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears();
        AppDriver.waitUntil("the profile showing them", () -> activity.getCurrentFragment() instanceof MainTabFragment
                && shows(activity, "New Nick") && shows(activity, "edit_me, " + age) && shows(activity, "New bio"));
    }

    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void peopleSuggestionsListThePeopleLikedAndInviteSharesTheText() throws Exception {
        Store.Account me = account("sugg_me", "Me Myself");
        Store.Account liker = account("sugg_liker", "Liker");
        Store.Account liked = account("sugg_liked", "Liked One");
        account("sugg_near", "Near One");
        Store.Post mine = AppDriver.post(me, "my photo");
        Store.Post theirs = AppDriver.post(liked, "their photo");
        synchronized (store()) {
            store().like(liker, mine.id);
            store().like(me, theirs.id);
        }

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        activity.findViewById(R.id.tabChat).performClick();
        AppDriver.waitUntil("the chat list", () -> shownView(activity, R.id.searchPeopleLayout) != null
                && activity.getCurrentFragment().isActivityReady());
        View page = shownView(activity, R.id.searchPeopleLayout);
        while (page.findViewById(R.id.chatButton) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.chatButton).performClick();
        AppDriver.waitUntil("the people suggestions", () -> activity.getCurrentFragment() instanceof OFPeopleSuggestionsFragment
                && activity.getCurrentFragment().isActivityReady());

        RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil("the suggestions", () -> rowTexts(list).contains("sugg_liked"));
        List<String> rows = rowTexts(list);
        int heading = rows.indexOf(activity.getString(R.string.people_suggestions_header_liked));
        assertTrue(rows.toString(), heading >= 0 && heading < rows.indexOf("sugg_liked"));
        assertTrue(rows.toString(), !rows.contains("sugg_near") && !rows.contains("sugg_liker") && !rows.contains("sugg_me"));

        activity.getCurrentFragment().getView().findViewById(R.id.inviteFriendLayout).performClick();
        AppDriver.waitUntil("the invite share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.common_invite_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPostDeletedFromItsDetailLeavesTheProfileList() throws Exception {
        Store.Account me = account("del_me", "Me Myself");
        AppDriver.post(me, "keep this one");
        Store.Post gone = AppDriver.post(me, "delete this one");

        OFMainActivity activity = openOwnProfile(me);
        RecyclerView list = listOf(shownView(activity, R.id.likesTabLayout));
        AppDriver.waitUntil("my posts", () -> rowTexts(list).contains("keep this one"));
        AppDriver.waitUntil("the profile to take taps", () -> activity.getCurrentFragment().isActivityReady());
        View card = listRow(AppDriver.findText(activity, "delete this one")).findViewById(R.id.cardImageView);
        card.performClick();
        AppDriver.waitUntil("the post's page", () -> activity.getCurrentFragment() instanceof LikesDetailFragment
                && activity.getCurrentFragment().isActivityReady());
        activity.getTopToolbarRightButtonContainer().getChildAt(0).performClick();
        AppDriver.waitUntil("the more menu", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton).performClick();

        AppDriver.waitUntil("the post deleted on the server", () -> {
            synchronized (store()) {
                return store().post(gone.id) == null;
            }
        });
        AppDriver.waitUntil("the profile again", () -> activity.getCurrentFragment() instanceof MainTabFragment
                && activity.getCurrentFragment().isActivityReady());
        AppDriver.waitUntil("the deleted post to leave the list", () -> !rowTexts(list).contains("delete this one"));
        assertTrue(rowTexts(list).contains("keep this one"));
    }

    @Test
    public void aUserLinkOpensThatProfileByNameAndItsChatButtonOpensAChat() throws Exception {
        Store.Account me = account("link_me", "Me Myself");
        Store.Account other = account("link_other", "Other One");
        AppDriver.post(other, "their lake photo");

        OFMainActivity activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the main tabs to take taps", () -> activity.getCurrentFragment().isActivityReady());
        Method onNewIntent = OFMainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("get150://user?username=link_other")));
        AppDriver.waitUntil("the linked profile", () -> activity.getCurrentFragment() instanceof ProfileFragment
                && activity.getCurrentFragment().isActivityReady());
        View page = activity.getCurrentFragment().getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        AppDriver.waitUntil("their posts", () -> rowTexts(list).contains("their lake photo"));
        assertEquals("link_other", activity.getTitleTextView().getText().toString());

        View chatButton = page.findViewById(R.id.floatButtonLayout).findViewById(R.id.chatButton);
        AppDriver.waitUntil("the chat button", () -> chatButton.isShown());
        chatButton.performClick();
        AppDriver.waitUntil("the chat with them", () -> activity.getCurrentFragment() instanceof OFChatRoomFragment);
        assertEquals(other.idText(), ((OFChatRoomFragment) activity.getCurrentFragment()).chatRoom.getPartner().getId());
    }
}
