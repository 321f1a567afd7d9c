package com.cyberen.onefifty.ui.fragments;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.ui.activities.OFInstagramAuthActivity;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Store;

/** Issue 9: the splash and the sign-in screens, from the app's start against the server's stand-in. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {
    private static final int PICTURE_RED = Color.rgb(200, 0, 0);
    private static int serial;

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        AppDriver.newProcess();
    }

    /** A user name nobody on the server has yet (the server's state outlives each test). */
    private static String freshName(String prefix) {
        return prefix + "_" + Long.toString(System.nanoTime() % 1000000000L, 36) + (serial++);
    }

    private String text(int id) {
        return context.getString(id);
    }

    private static Store.Account accountNamed(String username) {
        Store store = StubServer.store();
        synchronized (store) {
            return store.accountByUsername(username);
        }
    }

    private OFMainActivity startOnLoginScreen() {
        OFMainActivity activity = AppDriver.launch();
        AppDriver.waitFor(activity, LoginFragment.class);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        AppDriver.step();
    }

    @Test
    public void idSignUpWithProfileFieldsAndPictureThenIdSignInOnAFreshStart() throws Exception {
        String username = freshName("id");
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tapText(text(R.string.label_signup_link));
        AppDriver.waitFor(activity, SignupFragment.class);

        pickPicture(activity);
        type(activity, R.id.usernameEditText, username);
        type(activity, R.id.passwordEditText, "secret77");
        AppDriver.tap(activity.findViewById(R.id.genderEditText));
        AppDriver.tapText(text(R.string.common_female));
        AppDriver.waitUntil("the gender", () -> text(R.string.common_female).equals(
                ((EditText) activity.findViewById(R.id.genderEditText)).getText().toString()));
        AppDriver.tap(activity.findViewById(R.id.birthEditText));
        AppDriver.waitUntil("the date picker", () -> AppDriver.windows().size() > 1);
        AppDriver.step();
        DatePicker picker = AppDriver.find(AppDriver.windows().get(AppDriver.windows().size() - 1), DatePicker.class);
        picker.updateDate(1992, 4, 17);
        AppDriver.tapText(text(android.R.string.ok));

        AppDriver.tap(activity.findViewById(R.id.createAccountButton));
        AppDriver.waitFor(activity, MainTabFragment.class);

        Store.Account account = accountNamed(username);
        assertNotNull(account);
        assertEquals(username, account.login);
        assertEquals("female", account.gender);
        assertEquals("19920517", account.birthdate);
        assertNotNull(account.profileImage);

        // a fresh start on a device without the app's data: ID sign-in with the same ID and password
        activity.finish();
        AppDriver.newProcess();
        context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE).edit().clear().commit();
        OFMainActivity again = startOnLoginScreen();
        AppDriver.tapText(text(R.string.label_login_id));
        AppDriver.waitFor(again, UidLoginFragment.class);
        type(again, R.id.usernameEditText, username);
        type(again, R.id.passwordEditText, "secret77");
        AppDriver.tap(again.findViewById(R.id.loginButton));
        AppDriver.waitFor(again, MainTabFragment.class);
        assertEquals(account.idText(), AppCache.getInstance().getCurrentProfile().getId());
        assertEquals(username, AppCache.getInstance().getCurrentProfile().getUsername());
    }

    @Test
    public void facebookSignInOfANewPersonEndsOnTheSignUpFormFilledFromFacebookWhichCreatesTheProfile() throws Exception {
        String fbId = freshSocialId();
        String username = freshName("fb");
        facebookUser(fbId, username);
        System.setProperty("onefifty.facebook.gender", "female");
        System.setProperty("onefifty.facebook.birthday", "03/07/1990");
        System.setProperty("onefifty.facebook.email", username + "@mail.example");
        System.setProperty("onefifty.facebook.location", "Osaka");
        Store store = StubServer.store();
        synchronized (store) {
            System.setProperty("onefifty.facebook.pictureUrl", store.saveImage(jpeg(PICTURE_RED)));
        }
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tap(activity.findViewById(R.id.fbButton));

        AppDriver.waitFor(activity, SignupFragment.class);
        assertEquals(username, fieldText(activity, R.id.usernameEditText));
        assertEquals(text(R.string.common_female), fieldText(activity, R.id.genderEditText));
        assertEquals("1990.3.7", fieldText(activity, R.id.birthEditText));
        assertEquals(View.GONE, activity.findViewById(R.id.passwordContainer).getVisibility());
        AppDriver.waitUntil("the Facebook picture", () -> {
            Drawable shown = ((ImageView) activity.findViewById(R.id.profileImageView)).getDrawable();
            if (!(shown instanceof BitmapDrawable)) {
                return false;
            }
            int pixel = ((BitmapDrawable) shown).getBitmap().getPixel(100, 100);
            return Color.red(pixel) > 150 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
        });

        AppDriver.tap(activity.findViewById(R.id.createAccountButton));
        AppDriver.waitFor(activity, MainTabFragment.class);
        Store.Account account = accountNamed(username);
        assertEquals(fbId, account.fbId);
        assertEquals("female", account.gender);
        assertEquals(username + "@mail.example", account.email);
        assertEquals("Osaka", account.location);
        assertNotNull(account.profileImage);
    }

    @Test
    public void facebookSignInOfSomeoneWithAProfileEndsOnTheMainTabs() {
        String fbId = freshSocialId();
        String username = freshName("fbold");
        Store store = StubServer.store();
        Store.Account account;
        synchronized (store) {
            account = store.registerSocial("fb", fbId + "-fbtoken", null, null);
            Map<String, Object> profile = new HashMap<>();
            profile.put("username", username);
            store.updateProfile(account, profile);
        }
        facebookUser(fbId, username);
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tap(activity.findViewById(R.id.fbButton));

        AppDriver.waitFor(activity, MainTabFragment.class);
        assertEquals(account.idText(), AppCache.getInstance().getCurrentProfile().getId());
        assertEquals(username, AppCache.getInstance().getCurrentProfile().getUsername());
    }

    @Test
    public void theTwitterButtonSignsInWithTwitterAndANewPersonGoesOnToTheSignUpForm() {
        String twitterId = freshSocialId();
        String screenName = freshName("tw");
        System.setProperty("onefifty.twitter.userId", twitterId);
        System.setProperty("onefifty.twitter.screenName", screenName);
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tap(activity.findViewById(R.id.twitterButton));

        AppDriver.waitFor(activity, SignupFragment.class);
        assertEquals(screenName, fieldText(activity, R.id.usernameEditText));
        Store store = StubServer.store();
        synchronized (store) {
            assertEquals(twitterId, store.resolve("t" + twitterId).twitterId);
        }
    }

    @Test
    public void theInstagramButtonSignsInOnInstagramsPageAndANewPersonGoesOnToTheSignUpForm() throws Exception {
        String instaName = freshName("insta");
        StubServer.signInToInstagramAs(instaName);
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tap(activity.findViewById(R.id.instaButton));

        // the sign-in page opens in its own activity; the device runs it and hands its result back
        AppDriver.waitUntil("the Instagram page", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OFInstagramAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        OFInstagramAuthActivity page = Robolectric.buildActivity(OFInstagramAuthActivity.class, started.intent).setup().get();
        AppDriver.browse((WebView) page.findViewById(R.id.webView));
        assertTrue(page.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        AppDriver.waitFor(activity, SignupFragment.class);
        assertEquals(instaName, fieldText(activity, R.id.usernameEditText));
    }

    @Test
    public void theSignInBackgroundStopsPanningWhileTheAppIsAwayAndPansOnWhenItIsBack() throws Exception {
        ActivityController<OFMainActivity> app = AppDriver.launch(new Intent(Intent.ACTION_MAIN));
        AppDriver.waitFor(app.get(), LoginFragment.class);
        View background = app.get().findViewById(R.id.backgroundImageView);

        app.pause().stop();
        assertFalse("panning while away", panningAfter(background, 15));
        app.restart().resume();
        assertTrue("panning again, past the first pan", panningAfter(background, 15));
    }

    /** Whether the sign-in background still pans once that many seconds of the looper's clock have gone by. */
    private static boolean panningAfter(View background, int seconds) throws ReflectiveOperationException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        java.lang.reflect.Field pan = background.getClass().getDeclaredField("animator");
        pan.setAccessible(true);
        return ((android.animation.ValueAnimator) pan.get(background)).isStarted();
    }

    @Test
    public void theSplashWithTheServerInMaintenanceShowsItsMessageAndOkClosesTheApp() {
        StubServer.setMaintenance(true, "Back at six.", null);
        try {
            OFMainActivity activity = AppDriver.launch();
            AppDriver.waitUntil("the maintenance message", () -> AppDriver.findShown("Back at six.") != null);
            assertTrue(activity.getCurrentFragment() instanceof SplashFragment);
            AppDriver.tapText(text(R.string.common_ok));
            AppDriver.waitUntil("the app to close", activity::isFinishing);
        } finally {
            StubServer.setMaintenance(false, null, null);
        }
    }

    @Test
    public void theSplashTellsAnOutdatedAppToUpgradeAndOkOpensTheStore() {
        StubServer.setMinimumVersion("9.0.0");
        try {
            OFMainActivity activity = AppDriver.launch();
            AppDriver.waitUntil("the upgrade message", () -> AppDriver.windows().size() > 1);
            AppDriver.tapText(text(R.string.common_ok));
            AppDriver.waitUntil("the store", () -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals("market://details?id=com.cyberen.onefifty", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            StubServer.setMinimumVersion("1.0.0");
        }
    }

    @Test
    public void idSignUpIsRefusedForAnEmptyUsername() throws Exception {
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tapText(text(R.string.label_signup_link));
        AppDriver.waitFor(activity, SignupFragment.class);
        pickPicture(activity);
        type(activity, R.id.passwordEditText, "secret77");

        View create = activity.findViewById(R.id.createAccountButton);
        assertFalse(create.isEnabled());
        AppDriver.waitUntil("the username hint", () -> activity.findViewById(R.id.usernameDecoTextView).getAlpha() == 1f);
        AppDriver.tap(create);
        for (int i = 0; i < 50; i++) {
            AppDriver.step();
        }
        assertTrue(activity.getCurrentFragment() instanceof SignupFragment);
        assertFalse(AppDriver.windows().size() > 1);

        type(activity, R.id.usernameEditText, freshName("ok"));
        assertTrue(create.isEnabled());
    }

    @Test
    public void idSignInWithAWrongPasswordShowsTheServersReasonAndStaysOnTheForm() {
        Store.Account account = AppDriver.account(freshName("pw"), 35.68, 139.76);
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tapText(text(R.string.label_login_id));
        AppDriver.waitFor(activity, UidLoginFragment.class);
        type(activity, R.id.usernameEditText, account.login);
        type(activity, R.id.passwordEditText, "not-" + account.password);
        AppDriver.tap(activity.findViewById(R.id.loginButton));

        AppDriver.waitUntil("the error", () -> AppDriver.findShown("The ID or the password is wrong.") != null);
        AppDriver.waitFor(activity, UidLoginFragment.class);
        assertTrue(activity.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void theSignUpFormsTermsButtonOpensTheTermsPageOfTheWebHost() throws Exception {
        OFMainActivity activity = startOnLoginScreen();
        AppDriver.tapText(text(R.string.label_signup_link));
        AppDriver.waitFor(activity, SignupFragment.class);
        AppDriver.tap(activity.findViewById(R.id.termsButton));

        WebViewFragment2 page = AppDriver.waitFor(activity, WebViewFragment2.class);
        assertEquals(text(R.string.settings_terms), activity.getTitleTextView().getText().toString());
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(StubServer.webUrl() + "/terms", url);
    }

    @Test
    public void aSuspendedAccountIsShownTheBlockedScreenAtStart() {
        Store.Account account = AppDriver.account(freshName("blk"), 35.68, 139.76);
        StubServer.suspend(account.idText(), true);
        AppCache.getInstance().setUid150(context, account.idText());
        AppCache.getInstance().setSecret150(context, account.secret);
        OFMainActivity activity = AppDriver.launch();

        AppDriver.waitFor(activity, BlockedUserFragment.class);
        assertNotNull(AppDriver.findShown(text(R.string.label_blocked_title)));
    }

    @After
    public void forgetTheSocialSignIns() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("onefifty.facebook.") || name.startsWith("onefifty.twitter.")) {
                System.clearProperty(name);
            }
        }
    }

    /** The person the Facebook SDK (stand-in) signs in. */
    private static void facebookUser(String fbId, String username) {
        System.setProperty("onefifty.facebook.userId", fbId);
        System.setProperty("onefifty.facebook.username", username);
    }

    private static String freshSocialId() {
        return Long.toString(100000000000000L + (System.nanoTime() % 100000000000L) + serial++);
    }

    private static String fieldText(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The picture from the gallery, then cropped, as the sign-up form asks for it. */
    private void pickPicture(OFMainActivity activity) throws Exception {
        AppDriver.tap(activity.findViewById(R.id.profileImageButton));
        AppDriver.tapText(text(R.string.common_load_from_library));
        AppDriver.waitUntil("the gallery", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryPhoto(Color.rgb(40, 120, 200))));
        AppDriver.waitFor(activity, ImageCropFragment.class);
        AppDriver.tap(activity.getTopToolbarRightButtonContainer().getChildAt(0));
        AppDriver.waitFor(activity, SignupFragment.class);
    }
}
