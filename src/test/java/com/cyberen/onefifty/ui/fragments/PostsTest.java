package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Store;

/** Posts (issue 12): compose, crop, post detail, comments, likers, shared images; run from the app's start. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceCameraStandIn.class)
public class PostsTest {

    private OFMainActivity activity;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
    }

    @Test
    public void galleryPhotoPostReachesServerAndProfileFeed() throws Exception {
        Store.Account me = signIn("poster");

        OFPostTypeSelectFragment select = openTypeSelector();
        click(select.getView().findViewById(R.id.photoButton));
        pickFromGallery(Color.RED);

        waitFor(ImageCropFragment.class);
        click(toolbarButton());
        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        compose.composeEditText.setText("red square");
        click(toolbarButton());

        AppDriver.waitUntil("the post on the server", () -> postsOf(me).size() == 1);
        Store.Post post = postsOf(me).get(0);
        assertEquals("red square", post.contents);
        assertEquals("0", post.placeId);
        assertNull(post.title);
        Bitmap photo = storedImage(post.imageUrl);
        assertEquals(photo.getWidth(), photo.getHeight());
        int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        assertTrue("the picked red image", Color.red(centre) > 200 && Color.green(centre) < 60);

        showsInProfileFeed("red square");
    }

    @Test
    public void textCardPostTakesNearbyPlaceAndShowsInProfileFeed() throws Exception {
        // this phone's network location is off; its GPS gives a fix when the app asks for one
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Store.Account me = AppDriver.account("writer", 35.66, 139.70);
        activity = AppDriver.launchSignedIn(me);
        AppDriver.waitUntil("the app to ask the GPS", () -> !shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        placeDevice(LocationManager.GPS_PROVIDER, 35.66, 139.70);
        Store.Account other = AppDriver.account("other", 35.6581, 139.7017);
        synchronized (StubServer.store()) {
            Map<String, Object> nearby = new HashMap<>();
            nearby.put("contents", "hello from the station");
            nearby.put("place_name", "Shibuya Station");
            nearby.put("lat", "35.6581");
            nearby.put("lon", "139.7017");
            StubServer.store().createPost(other, nearby);
        }

        OFPostTypeSelectFragment select = openTypeSelector();
        click(select.getView().findViewById(R.id.textButton));
        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        assertEquals(View.GONE, compose.composeEditText.getVisibility());
        AppDriver.waitUntil("the nearby place chip", () -> AppDriver.texts(compose.getView()).contains("Shibuya Station"));
        compose.textComposeEditText.setText("a card of words");
        click(toolbarButton());

        AppDriver.waitUntil("the post on the server", () -> postsOf(me).size() == 1);
        Store.Post post = postsOf(me).get(0);
        assertEquals("a card of words", post.title);
        assertEquals("Shibuya Station", post.placeName);
        assertEquals("Shibuya Station", post.locationText);
        Bitmap card = storedImage(post.imageUrl);
        assertEquals(640, card.getWidth());
        assertEquals(640, card.getHeight());

        showsInProfileFeed("Shibuya Station");
    }

    @Test
    public void commentWithMentionIsListedAndCanBeDeleted() throws Exception {
        Store.Account me = AppDriver.account("reader", 35.66, 139.70);
        AppDriver.account("friend1", 35.66, 139.70);
        Store.Post post = postBy(me, "lunch");
        launch(me);

        LikesDetailFragment detail = openOwnPostDetail();
        String addComment = activity.getString(R.string.common_add_comment);
        AppDriver.waitUntil("the add-comment row", () -> tappableText(detail.getView(), addComment) != null);
        click(tappableText(detail.getView(), addComment));
        CommentFragment comments = waitFor(CommentFragment.class);

        comments.commentInput.requestFocus();
        comments.commentInput.getText().append("nice one @fri");
        ViewGroup suggestions = comments.getView().findViewById(R.id.usernamePopupRecyclerView);
        AppDriver.waitUntil("the mention suggestions", () -> suggestions.getChildCount() == 1);
        click(suggestions.getChildAt(0));
        assertEquals("nice one @friend1 ", comments.commentInput.getText().toString());
        click(comments.getView().findViewById(R.id.doneButton));

        AppDriver.waitUntil("the comment on the server", () -> liveComments(post).size() == 1);
        Store.Comment sent = liveComments(post).get(0);
        assertEquals("nice one @friend1", sent.contents);
        assertEquals(StubServer.store().accountByUsername("friend1").id, (long) sent.mentions.get(0));

        AppDriver.waitUntil("the comment's id from the server",
                () -> Long.valueOf(sent.id).equals(comments.post.getComments().get(0).getId()));
        TextView row = shownView(comments.commentList, R.id.contentTextView);
        assertTrue(row.getText().toString().startsWith("reader nice one @friend1"));
        URLSpan[] links = ((Spanned) row.getText()).getSpans(0, row.getText().length(), URLSpan.class);
        assertEquals("@friend1", links[0].getURL());

        click(comments.commentList.getChildAt(0));
        AppDriver.waitUntil("the comment menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton));
        AppDriver.waitUntil("the comment deleted on the server", () -> liveComments(post).isEmpty());
        assertEquals(0, comments.commentList.getAdapter().getItemCount());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Store.Account me = AppDriver.account("quiet", 35.66, 139.70);
        Store.Post post = postBy(me, "silence");
        launch(me);

        CommentFragment comments = openCommentsFromProfile();
        AppDriver.waitUntil("the empty comment list", () -> comments.noDataLayout.getAlpha() == 1f);

        comments.commentInput.getText().append("   ");
        click(comments.getView().findViewById(R.id.doneButton));
        AppDriver.settle(activity);

        assertTrue(post.comments.isEmpty());
        assertEquals(0, comments.commentList.getAdapter().getItemCount());
        assertEquals("   ", comments.commentInput.getText().toString());
    }

    @Test
    public void postDetailShowsItsLikers() throws Exception {
        Store.Account me = AppDriver.account("famous", 35.66, 139.70);
        Store.Post post = postBy(me, "sunset");
        for (String fan : new String[] {"fan_one", "fan_two"}) {
            Store.Account a = AppDriver.account(fan, 35.66, 139.70);
            synchronized (StubServer.store()) {
                StubServer.store().like(a, post.id);
            }
        }
        launch(me);

        LikesDetailFragment detail = openOwnPostDetail();
        AppDriver.waitUntil("the like count", () -> "2".equals(((TextView) detail.getView().findViewById(R.id.likeCountTextView)).getText().toString()));

        click(detail.getView().findViewById(R.id.likeLayout));
        LikersFragment likers = waitFor(LikersFragment.class);
        AppDriver.waitUntil("the likers", () -> AppDriver.texts(likers.getView()).containsAll(Arrays.asList("fan_one", "fan_two")));
    }

    @Test
    public void cameraPictureReachesCompose() throws Exception {
        signIn("shooter");

        OFPostTypeSelectFragment select = openTypeSelector();
        click(select.getView().findViewById(R.id.cameraButton));
        CameraFragment camera = waitFor(CameraFragment.class);
        AppDriver.waitUntil("the camera preview", () -> camera.cameraPreview.getParent() != null);
        click(camera.getView().findViewById(R.id.shutterButton));

        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        assertEquals(640, compose.photo.getWidth());
        assertEquals(640, compose.photo.getHeight());
        assertEquals(View.GONE, compose.textComposeEditText.getVisibility());
    }

    @Test
    public void groupChatComposeCreatesRoom() throws Exception {
        Store.Account me = signIn("host");

        OFPostTypeSelectFragment select = openTypeSelector();
        click(select.getView().findViewById(R.id.groupChatButton));
        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        assertEquals(View.GONE, compose.getView().findViewById(R.id.shareLayout).getVisibility());
        compose.textComposeEditText.setText("Friday board games");
        click(toolbarButton());

        AppDriver.waitUntil("the group chat on the server", () -> !roomsOf(me).isEmpty());
        Store.Room room = roomsOf(me).get(0);
        assertEquals("Friday board games", room.title);
        assertEquals(me.id, room.managerId);
        assertTrue(room.imageUrl != null);
        assertTrue(postsOf(me).isEmpty());
        waitFor(MainTabFragment.class);
    }

    @Test
    public void sharedImageOpensCropScreen() throws Exception {
        Store.Account me = AppDriver.account("sharer", 35.66, 139.70);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, imageFile(Color.GREEN));
        activity = launchWith(me, send);

        ImageCropFragment crop = waitFor(ImageCropFragment.class);
        Bitmap shown = ((BitmapDrawable) crop.cropImageView.getDrawable()).getBitmap();
        assertTrue("the shared green image", Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);

        click(toolbarButton());
        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        int centre = compose.photo.getPixel(compose.photo.getWidth() / 2, compose.photo.getHeight() / 2);
        assertTrue("compose holds the cropped image", Color.green(centre) > 200 && Color.red(centre) < 60);
    }

    @Test
    public void ownPostIsDeletedFromItsDetail() throws Exception {
        Store.Account me = AppDriver.account("regret", 35.66, 139.70);
        Store.Post post = postBy(me, "blurry");
        launch(me);

        openOwnPostDetail();
        click(toolbarButton());
        AppDriver.waitUntil("the more menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton));

        AppDriver.waitUntil("the post deleted on the server", () -> post.deleted);
        MainTabFragment main = waitFor(MainTabFragment.class);
        AppDriver.waitUntil("the post gone from the profile feed", () -> shownView(main.getView(), R.id.cardImageView) == null);
    }

    @Test
    public void detailSharesThePostLink() throws Exception {
        Store.Account me = AppDriver.account("proud", 35.66, 139.70);
        Store.Post post = postBy(me, "my garden");
        launch(me);

        openOwnPostDetail();
        click(toolbarButton());
        AppDriver.waitUntil("the more menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shareButton));

        AppDriver.waitUntil("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("my garden http://" + ServerConfig.hosts[0] + "/p/" + post.id, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void likeFromDetailOfAnotherUsersPostReachesServer() throws Exception {
        Store.Account me = AppDriver.account("liker", 35.66, 139.70);
        Store.Account author = AppDriver.account("author", 35.66, 139.70);
        Store.Post post = postBy(author, "mountains");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        synchronized (StubServer.store()) {
            StubServer.store().updateProfile(author, Collections.singletonMap("profile_image", Base64.getEncoder().encodeToString(picture.toByteArray())));
        }
        activity = launchWith(me, new Intent(Intent.ACTION_VIEW, Uri.parse("get150://post?id=" + post.id)));

        LikesDetailFragment detail = waitFor(LikesDetailFragment.class);
        ImageView avatar = waitForShown(detail.getView(), R.id.profileImageView);
        AppDriver.waitUntil("the author's picture", () -> avatar.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Bitmap round = ((GlideBitmapDrawable) avatar.getDrawable().getCurrent()).getBitmap();
        assertEquals("a corner outside the circle", 0, Color.alpha(round.getPixel(0, 0)));
        View likeButton = detail.getView().findViewById(R.id.likeButton);
        AppDriver.waitUntil("the like button", () -> likeButton.isShown());
        click(likeButton);

        AppDriver.waitUntil("the like on the server", () -> post.likes.containsKey(me.id));
        assertEquals("1", ((TextView) detail.getView().findViewById(R.id.likeCountTextView)).getText().toString());
    }

    @Test
    public void detailPhotoOpensFullScreenImage() throws Exception {
        Store.Account me = AppDriver.account("viewer", 35.66, 139.70);
        postBy(me, "harbour");
        launch(me);

        LikesDetailFragment detail = openOwnPostDetail();
        click(waitForShown(detail.getView(), R.id.photoImageView));
        ImageShowFragment show = waitFor(ImageShowFragment.class);
        ImageView image = show.getView().findViewById(R.id.touchImageView);
        AppDriver.waitUntil("the post's image", () -> image.getDrawable() != null);
    }

    @Test
    public void shareTogglesLinkFacebookAndTwitterAndRaiseTheBonus() throws Exception {
        Store.Account me = signIn("sociable");

        OFPostTypeSelectFragment select = openTypeSelector();
        click(select.getView().findViewById(R.id.textButton));
        OFComposeFragment compose = waitFor(OFComposeFragment.class);
        TextView bonus = compose.getView().findViewById(R.id.shareBonusTextView);
        assertEquals("150", bonus.getText().toString());

        click(compose.getView().findViewById(R.id.shareToFacebookButton));
        AppDriver.waitUntil("the Facebook bonus", () -> "150x2".equals(bonus.getText().toString()));
        click(compose.getView().findViewById(R.id.shareToTwitterButton));
        AppDriver.waitUntil("the Twitter bonus", () -> "150x4".equals(bonus.getText().toString()));

        assertTrue(me.fbId != null && me.twitterId != null);
        assertEquals(600, compose.points);
    }

    @Test
    public void emoticonAloneIsSentAsComment() throws Exception {
        Store.Account me = AppDriver.account("smiley", 35.66, 139.70);
        Store.Post post = postBy(me, "cake");
        launch(me);

        CommentFragment comments = openCommentsFromProfile();
        click(comments.getView().findViewById(R.id.emoticonButton));
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.waitUntil("the emoticon panel", () -> panel.isShowing() && firstClickableImage(panel.getContentView()) != null);
        click(firstClickableImage(panel.getContentView()));
        assertEquals(View.VISIBLE, comments.getView().findViewById(R.id.emoticonPreviewLayout).getVisibility());
        click(comments.getView().findViewById(R.id.doneButton));

        AppDriver.waitUntil("the comment on the server", () -> liveComments(post).size() == 1);
        Store.Comment sent = liveComments(post).get(0);
        assertTrue(sent.emoticon.matches("emot_\\d{5}_\\d{3}"));
        assertNull(sent.contents);
        assertEquals(View.GONE, comments.getView().findViewById(R.id.emoticonPreviewLayout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** A new account with a profile, signed in on a device placed in Tokyo; the app started and on its main tabs. */
    private Store.Account signIn(String name) {
        Store.Account me = AppDriver.account(name, 35.66, 139.70);
        launch(me);
        return me;
    }

    private void launch(Store.Account me) {
        activity = AppDriver.launchSignedIn(me);
        placeDevice(LocationManager.NETWORK_PROVIDER, 35.66, 139.70);
    }

    /** Saves the account's identity as AppDriver.launchSignedIn does and starts the app with the intent. */
    private static OFMainActivity launchWith(Store.Account me, Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        AppCache.getInstance().setUid150(context, me.idText());
        AppCache.getInstance().setSecret150(context, me.secret);
        return AppDriver.launch(intent).get();
    }

    /** Opens the profile tab and the first post of its feed. */
    private LikesDetailFragment openOwnPostDetail() {
        MainTabFragment main = waitFor(MainTabFragment.class);
        click(main.getView().findViewById(R.id.tabProfile));
        click(waitForShown(main.getView(), R.id.cardImageView));
        return waitFor(LikesDetailFragment.class);
    }

    /** Opens the profile tab and the comments of the first post of its feed. */
    private CommentFragment openCommentsFromProfile() {
        MainTabFragment main = waitFor(MainTabFragment.class);
        click(main.getView().findViewById(R.id.tabProfile));
        click(waitForShown(main.getView(), R.id.commentImageView));
        return waitFor(CommentFragment.class);
    }

    /** The header's "+" button. */
    private OFPostTypeSelectFragment openTypeSelector() {
        click(activity.getTopToolbarLeftButtonContainer().getChildAt(0));
        return waitFor(OFPostTypeSelectFragment.class);
    }

    /** Answers the gallery picker the screen started with a picked image. */
    private void pickFromGallery(int color) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageFile(color)));
    }

    /** The button a screen puts on the right of the toolbar (done / crop / more). */
    private View toolbarButton() {
        AppDriver.waitUntil("a toolbar button", () -> activity.getTopToolbarRightButtonContainer().getChildCount() > 0);
        return activity.getTopToolbarRightButtonContainer().getChildAt(0);
    }

    /** Waits for the compose screen to close, opens the profile tab and waits for the text in its feed. */
    private void showsInProfileFeed(String text) {
        MainTabFragment main = waitFor(MainTabFragment.class);
        click(main.getView().findViewById(R.id.tabProfile));
        AppDriver.waitUntil("the post in the profile feed",
                () -> AppDriver.texts(main.getView()).stream().anyMatch(t -> t.startsWith(text)));
        assertEquals(View.VISIBLE, activity.getTopToolbarBackground().getVisibility());
    }

    /** A photo post of the account, made in the server's store. */
    private Store.Post postBy(Store.Account owner, String contents) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Map<String, Object> fields = new HashMap<>();
        fields.put("image", java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        fields.put("contents", contents);
        synchronized (StubServer.store()) {
            return StubServer.store().createPost(owner, fields);
        }
    }

    private static List<Store.Room> roomsOf(Store.Account account) {
        synchronized (StubServer.store()) {
            return new ArrayList<>(StubServer.store().chatRooms(account));
        }
    }

    private static List<Store.Comment> liveComments(Store.Post post) {
        synchronized (StubServer.store()) {
            List<Store.Comment> out = new ArrayList<>();
            for (Store.Comment c : post.comments) {
                if (!c.deleted) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    private static <V extends View> V waitForShown(View root, int id) {
        AppDriver.waitUntil("a shown view " + root.getResources().getResourceEntryName(id), () -> shownView(root, id) != null);
        return shownView(root, id);
    }

    /** The shown, opaque text view with the text and a click action under the root. */
    private static TextView tappableText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE || root.getAlpha() == 0f) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.hasOnClickListeners()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = tappableText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ImageView firstClickableImage(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners() && root.isShown()) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = firstClickableImage(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view with the id under the root. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V shownView(View root, int id) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return (V) found;
                }
            }
        }
        return null;
    }

    private static Bitmap storedImage(String url) {
        byte[] data = StubServer.store().image(url.substring(url.lastIndexOf('/') + 1));
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The phone's fix from that provider is here, taken just now. */
    private void placeDevice(String provider, double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    private static List<Store.Post> postsOf(Store.Account account) {
        Store s = StubServer.store();
        synchronized (s) {
            List<Store.Post> out = new ArrayList<>();
            for (Store.Post p : s.postsOf(account, account.id, 0, 100)) {
                out.add(p);
            }
            return out;
        }
    }

    /** Writes a small JPEG and gives its gallery (media provider) content Uri, as the device's picker answers. */
    private Uri imageFile(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (gallery == null) {
            gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getName());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    private Gallery gallery;

    /**
     * Test stand-in for the device's media provider (the gallery): each picked image has one row (orientation 0);
     * its bytes are registered with the content resolver by imageFile.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[] {0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void click(View view) {
        assertTrue("clickable view", view != null);
        AppDriver.waitUntil("the screen to take touches", () -> activity.isWindowTouchable());
        AppDriver.step();
        view.performClick();
        AppDriver.step();
    }

    @SuppressWarnings("unchecked")
    private <T extends OFBaseFragment> T waitFor(Class<T> type) {
        AppDriver.waitUntil(type.getSimpleName(), () -> type.isInstance(activity.getCurrentFragment())
                && activity.getCurrentFragment().getView() != null);
        return (T) activity.getCurrentFragment();
    }
}
