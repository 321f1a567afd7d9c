package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.adapters.ChatMessageStatusViewHolder;
import com.cyberen.onefifty.ui.adapters.OFChatRoomAdapter2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Chat (issue 11, jobs J16-J19), run from the app's start against the server's stand-in. The app is signed in as one
 * account; the other accounts act through the server's own HTTPS requests, so what they send reaches the app through
 * the chat socket as it would from another phone.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    private OFMainActivity activity;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
    }

    /** J16 + J17: a message from the other account arrives over the socket, is stored encrypted and read; a reply's read time comes back. */
    @Test
    public void oneToOneMessageArrivesThroughSocketAndReadTimeComesBack() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "hi alice");

        startAs(me);
        openChatTab();
        clickRow(chatList(), "bob");
        OFChatRoomFragment room = waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the first message shown", () -> AppDriver.findText(activity, "hi alice") != null);
        // bob asked for this chat: the app shows the request it received.
        AppDriver.waitUntil("the chat request shown", () -> AppDriver.findText(activity, activity.getString(R.string.chat_room_ready_receiver_title)) != null);

        // A new message from bob arrives through the socket while the room is open.
        Map<String, Object> sent = bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "are you there?");
        long incomingId = number(sent.get("id"));
        AppDriver.waitUntil("the socket message shown", () -> AppDriver.findText(activity, "are you there?") != null);

        // Stored in the chat database with its text encrypted, and reported read to the server.
        AesCipher.initKey(RuntimeEnvironment.getApplication());
        OFChatMessageDao dao = AppCache.getInstance().getChatMessageDao();
        AppDriver.waitUntil("the message read on the server", () -> serverMessage(incomingId).readAt > 0);
        OFChatMessage stored = dao.load(incomingId);
        assertEquals("are you there?", stored.getContentsText());
        assertFalse(new String(stored.getContents(), StandardCharsets.UTF_8).contains("are you there?"));

        // Tapping a message offers to copy it.
        tap(rowWith(room.messageList, "are you there?"));
        tap(dialogView(R.id.copyButton));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        AppDriver.waitUntil("the text copied", () -> clipboard.hasPrimaryClip()
                && "are you there?".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // The reply goes out through the app's request; bob reads it and the read time comes back through the socket.
        room.messageEditText.setText("hello bob");
        tap(activity.findViewById(R.id.sendButton));
        AppDriver.waitUntil("the reply on the server", () -> lastMessageFrom(me) != null);
        Store.Message reply = lastMessageFrom(me);
        assertEquals("hello bob", reply.contents);
        assertEquals(Long.parseLong(bob.id), reply.receiverId);
        AppDriver.waitUntil("the reply stored", () -> dao.load(reply.id) != null);
        assertNull(dao.load(reply.id).getReadAt());

        bob.call("chat/read", "message_ids", "" + reply.id);
        AppDriver.waitUntil("the read time back", () -> dao.load(reply.id).getReadAt() != null);
        assertEquals(serverMessage(reply.id).readAt, dao.load(reply.id).getReadAt().getTime());
        AppDriver.waitUntil("the read mark shown", () -> readMarkShown(room, "hello bob"));
        // the reply answered bob's request: the receiver's banner has left
        View banner = room.mChatReadyLayout;
        AppDriver.waitUntil("the request banner hidden", () -> banner.getTranslationY() == banner.getHeight());
    }

    /** J17 photo: a picture picked from the gallery goes out through chat/send and is kept with the server's image address. */
    @Test
    public void photoFromGalleryGoesOutAndIsStored() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "show me");

        startAs(me);
        openChatTab();
        clickRow(chatList(), "bob");
        OFChatRoomFragment room = waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the room loaded", () -> AppDriver.findText(activity, "show me") != null);

        Uri photo = AppDriver.galleryPhoto(android.graphics.Color.BLUE);

        tap(activity.findViewById(R.id.plusButton));
        String fromLibrary = activity.getString(R.string.common_load_from_library);
        AppDriver.waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fromLibrary) != null);
        tap(choiceRow(fromLibrary));
        AppDriver.waitUntil("the gallery asked", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        AppDriver.waitUntil("the photo on the server", () -> lastMessageFrom(me) != null);
        Store.Message sent = lastMessageFrom(me);
        assertEquals("photo", sent.type);
        assertNotNull(sent.imageUrl);
        OFChatMessageDao dao = AppCache.getInstance().getChatMessageDao();
        AesCipher.initKey(RuntimeEnvironment.getApplication());
        AppDriver.waitUntil("the photo stored", () -> dao.load(sent.id) != null && dao.load(sent.id).getIdChatRoom() != null);
        assertEquals(sent.imageUrl, dao.load(sent.id).getImageUrlText());
        assertEquals(sent.roomId, (long) dao.load(sent.id).getIdChatRoom());
        AppDriver.waitUntil("the photo shown as sent", () -> ownRowSent(room, true));
    }

    /** J17 stickers: a sticker picked in the emoticon popup (tap to preview, tap again to send) goes out as an emoticon message. */
    @Test
    public void stickerFromEmoticonPopupGoesOutAsEmoticonMessage() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "pick one");

        startAs(me);
        openChatTab();
        clickRow(chatList(), "bob");
        OFChatRoomFragment room = waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the room loaded", () -> AppDriver.findText(activity, "pick one") != null);

        tap(activity.findViewById(R.id.emoticonButton));
        AppDriver.waitUntil("the sticker page", () -> stickerCell(room, 2) != null);
        // Category 1 opens first, on its first page; the third cell is sticker 3 (cells count from 1).
        tap(stickerCell(room, 2));
        AppDriver.waitUntil("the preview", () -> activity.findViewById(R.id.emoticonPreviewLayout).getVisibility() == View.VISIBLE);
        assertNull(lastMessageFrom(me));
        tap(stickerCell(room, 2));

        AppDriver.waitUntil("the sticker on the server", () -> lastMessageFrom(me) != null);
        assertEquals("emot_00001_003", lastMessageFrom(me).emoticon);
        AppDriver.waitUntil("the sticker shown as sent", () -> ownRowSent(room, false));
        assertEquals(View.GONE, activity.findViewById(R.id.emoticonPreviewLayout).getVisibility());
    }

    /** J17 chat request: the user who asked for a chat is told to wait until the partner answers through the socket. */
    @Test
    public void requesterWaitsForReplyUntilPartnerAnswers() throws Exception {
        Peer me = Peer.register("alice");
        Peer carol = Peer.register("carol");
        me.call("chat/send", "id_receiver", carol.id, "type", "message", "contents", "knock knock");

        startAs(me);
        openChatTab();
        clickRow(chatList(), "carol");
        waitForFragment(OFChatRoomFragment.class);
        View stamp = activity.findViewById(R.id.sendBlockStampLayout);
        AppDriver.waitUntil("the wait stamp shown", () -> stamp.getTranslationY() == 0f);
        assertNull(AppDriver.findText(activity, activity.getString(R.string.chat_room_ready_receiver_title)));

        carol.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "who is there?");
        AppDriver.waitUntil("the answer shown", () -> AppDriver.findText(activity, "who is there?") != null);
        AppDriver.waitUntil("the wait stamp gone", () -> stamp.getTranslationY()
                == activity.getResources().getDimensionPixelSize(R.dimen.messages_room_send_block_stamp_layout_height));
    }

    /**
     * J18 + J19: a member's group message reaches the app through the socket; the manager bans a member from the list;
     * after a fresh start each of the user's two groups shows its own messages.
     */
    @Test
    public void groupMessageReachesMemberAndBannedMemberLeavesTheList() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        Peer carol = Peer.register("carol");
        String roomId = me.call("groupchat/create", "title", "Night owls", "lat", "37.5", "lon", "127.0").get("id").toString();
        bob.call("groupchat/in", "id_chatroom", roomId);
        carol.call("groupchat/in", "id_chatroom", roomId);
        String clubId = carol.call("groupchat/create", "title", "Book club", "lat", "37.5", "lon", "127.0").get("id").toString();
        me.call("groupchat/in", "id_chatroom", clubId);
        bob.call("groupchat/in", "id_chatroom", clubId);
        carol.call("groupchat/write", "id_chatroom", clubId, "type", "message", "contents", "chapter one");

        startAs(me);
        openChatTab();
        clickRow(chatList(), "Night owls");
        OFChatRoomFragment room = waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the member count", () -> AppDriver.findText(activity, "3 members") != null);

        bob.call("groupchat/write", "id_chatroom", roomId, "type", "message", "contents", "hello owls");
        AppDriver.waitUntil("the group message shown", () -> AppDriver.findText(activity, "hello owls") != null);
        AesCipher.initKey(RuntimeEnvironment.getApplication());
        OFGroupChatMessageDao dao = AppCache.getInstance().getGroupChatMessageDao();
        GroupChatMessage stored = dao.queryBuilder().where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(Long.parseLong(roomId)),
                OFGroupChatMessageDao.Properties.Type.eq("message")).unique();
        assertEquals("hello owls", stored.getContentsText());
        assertEquals(bob.id, stored.getIdOwner());

        // The app's own message goes out through groupchat/write and is kept as sent.
        room.messageEditText.setText("hi all");
        tap(activity.findViewById(R.id.sendButton));
        AppDriver.waitUntil("the app's message stored as sent", () -> {
            GroupChatMessage mine = dao.queryBuilder().where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(Long.parseLong(roomId)),
                    OFGroupChatMessageDao.Properties.IdOwner.eq(me.id), OFGroupChatMessageDao.Properties.Type.eq("message")).unique();
            return mine != null && mine.isSended() && "hi all".equals(mine.getContentsText());
        });
        Store store = StubServer.store();
        synchronized (store) {
            Store.GroupMessage last = store.lastGroupMessage(store.room(Long.parseLong(roomId)));
            assertEquals("hi all", last.contents);
            assertEquals(Long.parseLong(me.id), last.ownerId);
        }

        // The member bar opens the member list; the manager bans carol.
        tap(room.mGroupChatDescLayout);
        OFGroupChatUserListFragment members = waitForFragment(OFGroupChatUserListFragment.class);
        RecyclerView list = members.mRecyclerView;
        AppDriver.waitUntil("carol listed", () -> rowWith(list, "carol") != null);
        tap(rowWith(list, "carol").findViewById(R.id.banButton));
        confirmDialog(R.string.dialog_group_chat_ban_title);
        AppDriver.waitUntil("carol gone from the list", () -> rowWith(list, "carol") == null && rowWith(list, "bob") != null);
        AppDriver.waitUntil("carol banned on the server", () -> {
            synchronized (store) {
                return store.room(Long.parseLong(roomId)).banned.contains(Long.parseLong(carol.id));
            }
        });
        synchronized (store) {
            assertFalse(store.room(Long.parseLong(roomId)).members.containsKey(Long.parseLong(carol.id)));
        }

        AppDriver.newProcess();
        startAs(me);
        openChatTab();
        clickRow(chatList(), "Book club");
        RecyclerView club = waitForFragment(OFChatRoomFragment.class).messageList;
        AppDriver.waitUntil("the club's own message", () -> AppDriver.texts(club).contains("chapter one"));
        assertFalse(AppDriver.texts(club).contains("hello owls"));
    }

    /** J16: leaving a group from the chat list removes it from the list (and the app leaves it on the server). */
    @Test
    public void leavingGroupRemovesItFromChatList() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        String roomId = bob.call("groupchat/create", "title", "Book club", "lat", "37.5", "lon", "127.0").get("id").toString();
        me.call("groupchat/in", "id_chatroom", roomId);
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "see you there");

        startAs(me);
        openChatTab();
        RecyclerView list = chatList();
        AppDriver.waitUntil("both rooms listed", () -> rowWith(list, "Book club") != null && rowWith(list, "bob") != null);
        tap(rowWith(list, "Book club").findViewById(R.id.moreButton));
        tap(dialogView(R.id.deleteButton));
        confirmDialog(R.string.dialog_group_chat_leave_alert);

        AppDriver.waitUntil("the group gone from the list", () -> rowWith(list, "Book club") == null);
        assertNotNull(rowWith(list, "bob"));
        Store store = StubServer.store();
        AppDriver.waitUntil("left on the server", () -> {
            synchronized (store) {
                return !store.room(Long.parseLong(roomId)).members.containsKey(Long.parseLong(me.id));
            }
        });
    }

    /** J16: from a row's menu the partner is reported (the room stays), then blocked (the room and its stored messages go). */
    @Test
    public void reportKeepsRoomAndBlockRemovesRoomWithItsMessages() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        Peer carol = Peer.register("carol");
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "buy my stuff");
        carol.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "lunch?");

        startAs(me);
        openChatTab();
        RecyclerView list = chatList();
        AppDriver.waitUntil("both rooms listed", () -> rowWith(list, "bob") != null && rowWith(list, "carol") != null);
        OFChatMessageDao dao = AppCache.getInstance().getChatMessageDao();
        AppDriver.waitUntil("the messages stored", () -> dao.count() == 2);
        Store store = StubServer.store();

        tap(rowWith(list, "bob").findViewById(R.id.moreButton));
        tap(dialogView(R.id.reportButton));
        AppDriver.waitUntil("bob reported", () -> {
            synchronized (store) {
                return store.account(Long.parseLong(bob.id)).reportedBy.contains(Long.parseLong(me.id));
            }
        });
        assertNotNull(rowWith(list, "bob"));

        tap(rowWith(list, "bob").findViewById(R.id.moreButton));
        tap(dialogView(R.id.deleteButton));
        AppDriver.waitUntil("bob's room gone", () -> rowWith(list, "bob") == null);
        AppDriver.waitUntil("bob's messages deleted", () -> dao.count() == 1);
        assertEquals(carol.id, dao.loadAll().get(0).getIdSender());
        assertNotNull(rowWith(list, "carol"));
        synchronized (store) {
            assertTrue(store.account(Long.parseLong(me.id)).blocked.contains(Long.parseLong(bob.id)));
        }
    }

    /** J18: a member the manager bans is told so; the room closes and the group leaves the chat list. */
    @Test
    public void bannedMemberIsToldAndLosesTheGroup() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        String roomId = bob.call("groupchat/create", "title", "Night owls", "lat", "37.5", "lon", "127.0").get("id").toString();
        me.call("groupchat/in", "id_chatroom", roomId);

        startAs(me);
        openChatTab();
        clickRow(chatList(), "Night owls");
        waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the room loaded", () -> AppDriver.findText(activity, "joined the group") != null);

        bob.call("groupchat/fire", "id_chatroom", roomId, "id_user", me.id);
        confirmDialog(R.string.dialog_group_chat_banned);
        waitForFragment(MainTabFragment.class);
        AppDriver.waitUntil("the group gone from the list", () -> chatList() != null && rowWith(chatList(), "Night owls") == null);
    }

    /** J17 error path: a partner who blocked the user cannot be messaged (500502); the app says so and drops the message. */
    @Test
    public void sendingToUserWhoCannotBeMessagedShowsItsError() throws Exception {
        Peer me = Peer.register("alice");
        Peer bob = Peer.register("bob");
        bob.call("chat/send", "id_receiver", me.id, "type", "message", "contents", "bye now");
        bob.call("member/report/" + me.id);

        startAs(me);
        openChatTab();
        clickRow(chatList(), "bob");
        OFChatRoomFragment room = waitForFragment(OFChatRoomFragment.class);
        AppDriver.waitUntil("the room loaded", () -> AppDriver.findText(activity, "bye now") != null);

        room.messageEditText.setText("still there?");
        tap(activity.findViewById(R.id.sendButton));
        String error = activity.getString(R.string.error_message_500502_fmt, "bob");
        AppDriver.waitUntil("the error shown", () -> AppDriver.findText(activity, error) != null);
        AppDriver.waitUntil("the message dropped", () -> AppDriver.findText(activity, "still there?") == null);
        assertNull(lastMessageFrom(me));
    }

    // ------------------------------------------------------------------------------------------ app side

    private void startAs(Peer peer) {
        activity = AppDriver.launchSignedIn(StubServer.store().account(Long.parseLong(peer.id)));
    }

    private void openChatTab() {
        AppDriver.waitUntil("the chat tab", () -> activity.findViewById(R.id.tabChat) != null);
        tap(activity.findViewById(R.id.tabChat));
        AppDriver.waitUntil("the chat list", () -> chatList() != null);
    }

    private RecyclerView chatList() {
        return listWith(activity.getWindow().getDecorView(), OFChatRoomAdapter2.class);
    }

    /** The shown list whose adapter is of the type. */
    static RecyclerView listWith(View view, Class<?> adapterType) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listWith(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickRow(RecyclerView list, String text) {
        AppDriver.waitUntil("a row showing " + text, () -> rowWith(list, text) != null);
        tap(rowWith(list, text));
    }

    /** Taps the view once the app is ready for a tap (it drops taps while a transition runs). */
    private void tap(View view) {
        AppDriver.waitUntil("the app ready for a tap", () -> activity.isWindowTouchable());
        view.performClick();
    }

    /** The cell of the shown sticker page (the pager's grid that is on screen). */
    private static View stickerCell(OFChatRoomFragment room, int index) {
        ViewPager pager = room.emoticonViewPager;
        if (pager == null || !pager.isShown()) {
            return null;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof GridView && page.getLeft() == pager.getScrollX() && ((GridView) page).getChildCount() > index) {
                return ((GridView) page).getChildAt(index);
            }
        }
        return null;
    }

    /** Whether the app's own row (a photo, or else a sticker) shows as sent: status mark instead of the spinner. */
    private static boolean ownRowSent(OFChatRoomFragment room, boolean photo) {
        RecyclerView list = room.messageList;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ChatMessageStatusViewHolder) {
                ChatMessageStatusViewHolder row = (ChatMessageStatusViewHolder) holder;
                View content = photo ? row.photoImageView : row.emoticonImageView;
                return content.getVisibility() == View.VISIBLE && row.statusImageView.getVisibility() == View.VISIBLE
                        && row.sendingProgressView.getVisibility() != View.VISIBLE;
            }
        }
        return false;
    }

    /** The row of the shown list dialog with the text. */
    private static View choiceRow(String text) {
        View row = textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The shown text view under the root with the text, or null. */
    private static TextView textIn(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the shown dialog. */
    private View dialogView(int id) {
        AppDriver.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Presses the positive button of the confirm dialog that asks the question. */
    private void confirmDialog(int question) {
        String text = activity.getString(question);
        AppDriver.waitUntil("the dialog asking \"" + text + "\"", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && text.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T waitForFragment(Class<T> type) {
        AppDriver.waitUntil(type.getSimpleName(), () -> type.isInstance(activity.getCurrentFragment()));
        return (T) activity.getCurrentFragment();
    }

    private boolean readMarkShown(OFChatRoomFragment room, String text) {
        RecyclerView list = room.messageList;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ChatMessageStatusViewHolder
                    && text.contentEquals(((ChatMessageStatusViewHolder) holder).messageTextView.getText())) {
                ImageView status = ((ChatMessageStatusViewHolder) holder).statusImageView;
                return status.getVisibility() == View.VISIBLE
                        && shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.ic_check_green_12dp;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------ server side

    private static Store.Message serverMessage(long id) {
        synchronized (StubServer.store()) {
            return StubServer.store().message(id);
        }
    }

    private static Store.Message lastMessageFrom(Peer peer) {
        Store store = StubServer.store();
        synchronized (store) {
            Store.Message last = null;
            for (long id = 1; store.message(id) != null; id++) {
                if (store.message(id).senderId == Long.parseLong(peer.id)) {
                    last = store.message(id);
                }
            }
            return last;
        }
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    /** Another account, acting through the server's HTTPS API as the app does (signed payloads). */
    static final class Peer {
        final String id;
        final String secret;

        private Peer(String id, String secret) {
            this.id = id;
            this.secret = secret;
        }

        /** member/reg_uid, then member/me/update with the user name (the account then has a profile). */
        static Peer register(String username) throws Exception {
            Map<String, Object> account = answer(post("member/reg_uid",
                    "userid=" + enc(username) + "&password=pw-" + enc(username) + "&uuid=test-" + enc(username) + "&"));
            Peer peer = new Peer((String) account.get("id"), (String) account.get("secret"));
            peer.call("member/me/update", "username", username);
            return peer;
        }

        Map<String, Object> call(String path, String... keyValues) throws Exception {
            Map<String, String> payload = new HashMap<>();
            for (int i = 0; i < keyValues.length; i += 2) {
                payload.put(keyValues[i], keyValues[i + 1]);
            }
            String json = new Gson().toJson(payload);
            String salt = "" + System.nanoTime();
            String hash = sha256("/150.api/" + path + secret + salt + json);
            return answer(post(path, "user_id=" + enc(id) + "&hash=" + hash + "&salt=" + salt + "&payload=" + enc(json) + "&"));
        }

        @SuppressWarnings("unchecked")
        private static Map<String, Object> answer(String body) {
            Map<String, Object> envelope = new Gson().fromJson(body, Map.class);
            if (!"200000".equals(envelope.get("error_code"))) {
                throw new IllegalStateException("server answered " + envelope.get("error_code") + " " + envelope.get("error_msg"));
            }
            Object payload = envelope.get("payload");
            if (payload == null) {
                return new HashMap<>();
            }
            Object parsed = new Gson().fromJson((String) payload, Object.class);
            return parsed instanceof Map ? (Map<String, Object>) parsed : new HashMap<>();
        }

        private static String post(String path, String form) throws Exception {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(StubServer.apiUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        }

        private static String enc(String s) throws Exception {
            return URLEncoder.encode(s, "UTF-8");
        }

        private static String sha256(String s) throws Exception {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
