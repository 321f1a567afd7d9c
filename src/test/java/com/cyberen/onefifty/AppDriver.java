package com.cyberen.onefifty;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test driver: starts the server's stand-in, launches the app as the host does and waits on its main looper. */
public final class AppDriver {
    private AppDriver() {
    }

    public static ActivityController<OFMainActivity> launch(Intent intent) {
        StubServer.ensureStarted();
        // Frames come at the display's pace on the looper's clock (not at once, which never ends while an endless
        // animation runs).
        ShadowChoreographer.setPaused(true);
        ActivityController<OFMainActivity> controller = Robolectric.buildActivity(OFMainActivity.class, intent);
        controller.setup().visible();
        return controller;
    }

    public static OFMainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN)).get();
    }

    /** Runs the main looper (and lets the app's worker threads run) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 45000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; screen shows " + shownTexts());
            }
        }
    }

    /** Runs the main looper for 20 ms of its clock while the app's worker threads get 20 ms of real time. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app until its shown fragment and texts have stayed the same for 3 s. */
    public static void settle(OFMainActivity activity) {
        long deadline = System.currentTimeMillis() + 30000;
        long stableSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < deadline) {
            step();
            String now = activity.getCurrentFragment() + " " + texts(activity.getWindow().getDecorView());
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince >= 3000) {
                return;
            }
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives the next launch the static state of a new app process. Robolectric keeps the statics of the app's own
     * classes between tests, so the app's singletons (AppCache, ChatSocketClient, LocationHelper, OFMainActivity) and
     * MainTabFragment's first-start flag are dropped (the old chat socket is closed first so it does not reconnect),
     * then the application's start (OFApplication.onCreate, which opens the chat database) runs again. First the main
     * looper runs for 1.5 s, so that jobs the previous test's app still has under way (AsyncJob waits, answers in
     * flight) land on the old state instead of the new test's.
     */
    public static void newProcess() {
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; ) {
            step();
        }
        try {
            Object chat = instanceField(com.cyberen.onefifty.core.cache.ChatSocketClient.class).get(null);
            if (chat != null) {
                java.lang.reflect.Field stopped = chat.getClass().getDeclaredField("stopped");
                stopped.setAccessible(true);
                ((java.util.concurrent.atomic.AtomicBoolean) stopped.get(chat)).set(true);
                ((com.cyberen.onefifty.core.cache.ChatSocketClient) chat).disconnect();
            }
            for (Class<?> c : new Class<?>[] {com.cyberen.onefifty.core.cache.AppCache.class,
                    com.cyberen.onefifty.core.cache.ChatSocketClient.class,
                    com.cyberen.onefifty.core.cache.LocationHelper.class, OFMainActivity.class}) {
                instanceField(c).set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.cyberen.onefifty.ui.fragments.MainTabFragment.sInitialized = false;
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();
    }

    private static java.lang.reflect.Field instanceField(Class<?> c) throws NoSuchFieldException {
        java.lang.reflect.Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        return f;
    }

    /** A new ID account in the server's store with a profile (user name = login), located at lat/lon. */
    public static stubserver.Store.Account account(String login, double lat, double lon) {
        StubServer.ensureStarted();
        // Frames come at the display's pace on the looper's clock (not at once, which never ends while an endless
        // animation runs).
        ShadowChoreographer.setPaused(true);
        stubserver.Store s = StubServer.store();
        synchronized (s) {
            stubserver.Store.Account a = s.registerUid(login, "pw-" + login, null);
            java.util.Map<String, Object> profile = new java.util.HashMap<>();
            profile.put("username", login);
            s.updateProfile(a, profile);
            s.moveTo(a, lat, lon);
            return a;
        }
    }

    /** A photo post (a plain JPEG) with the text, put in the server's store for the account. */
    public static stubserver.Store.Post post(stubserver.Store.Account account, String text) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        stubserver.Store s = StubServer.store();
        synchronized (s) {
            java.util.Map<String, Object> p = new java.util.HashMap<>();
            p.put("image", java.util.Base64.getEncoder().encodeToString(out.toByteArray()));
            p.put("contents", text);
            return s.createPost(account, p);
        }
    }

    /**
     * Saves the account's identity as the app's ID sign-up does (RegisterUidRequest: uid and secret in AppCache),
     * launches the app and waits for the main tabs.
     */
    public static OFMainActivity launchSignedIn(stubserver.Store.Account account) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.cyberen.onefifty.core.cache.AppCache.getInstance().setUid150(context, account.idText());
        com.cyberen.onefifty.core.cache.AppCache.getInstance().setSecret150(context, account.secret);
        OFMainActivity activity = launch();
        waitUntil("the main tabs", () -> activity.getCurrentFragment() instanceof com.cyberen.onefifty.ui.fragments.MainTabFragment);
        return activity;
    }

    /** The root views of the shown windows (the activity's, then its dialogs'), bottom to top. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(global)) {
                if (v.isShown()) {
                    out.add(v);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts every shown window (dialogs included) shows. */
    public static List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        for (View window : windows()) {
            collect(window, out);
        }
        return out;
    }

    /** The shown view with this text in the topmost window that has one, or null. */
    public static TextView findShown(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = find(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view (down, then up), delivered to its window as the screen does. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            fail("the view is off the screen, no finger reaches it: " + view);
        }
        // while the app marks its window FLAG_NOT_TOUCHABLE (during its transitions) the screen gives it no touches
        waitUntil("the window to take touches", () -> !(window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams)
                || (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags
                        & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        step();
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        step();
    }

    /** Waits for a shown view with this text (in any window), then taps it. */
    public static void tapText(String text) {
        waitUntil("\"" + text + "\" on the screen", () -> findShown(text) != null && findShown(text).isEnabled());
        tap(findShown(text));
    }

    /** Waits until the shown fragment is of this type and the app takes touches again (no transition running). */
    public static <T extends com.cyberen.onefifty.ui.fragments.OFBaseFragment> T waitFor(OFMainActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName() + " ready", () -> type.isInstance(activity.getCurrentFragment()) && activity.isWindowTouchable());
        return type.cast(activity.getCurrentFragment());
    }

    /** The first shown view of this type under the root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A photo in the device's gallery (an 800x600 JPEG of one colour), as the picker hands it back: a media-provider
     * content Uri whose row (orientation 0) and bytes the stand-in provider below serves.
     */
    public static android.net.Uri galleryPhoto(int color) throws java.io.IOException {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(photo).drawColor(color);
        java.io.File file = java.io.File.createTempFile("photo", ".jpg", context.getCacheDir());
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (context.getContentResolver().acquireContentProviderClient(android.provider.MediaStore.AUTHORITY) == null) {
            Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        }
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getName());
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    /** Stand-in for the device's media provider (test side): one row per image, orientation 0. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[] {android.provider.MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[] {0});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The device's web engine for a WebView (Robolectric's loads nothing): fetches the page the view was last sent to
     * (from the server's stand-in, which answers for the outside hosts) and, while the answer is a redirect, hands the
     * next address to the view's WebViewClient as the engine does, until the client takes the address over.
     */
    public static void browse(android.webkit.WebView view) throws java.io.IOException {
        String url = shadowOf(view).getLastLoadedUrl();
        for (int hops = 0; hops < 5; hops++) {
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            page.setInstanceFollowRedirects(false);
            int code = page.getResponseCode();
            String next = page.getHeaderField("Location");
            page.disconnect();
            if (code / 100 != 3 || next == null) {
                fail("the page " + url + " answered " + code + " and no redirect");
            }
            url = next;
            if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
                return;
            }
        }
        fail("too many redirects");
    }
}
