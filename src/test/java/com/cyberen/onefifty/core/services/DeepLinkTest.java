package com.cyberen.onefifty.core.services;

import com.cyberen.onefifty.AppTestRunner;
import android.content.Intent;
import android.net.Uri;

import com.cyberen.onefifty.AppDriver;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.ProfileFragment;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** Links into the app (J36): get150://post and get150://user, on a cold start and into the running app. */
@RunWith(AppTestRunner.class)
public class DeepLinkTest {
    private long postId;

    @Before
    public void freshStart() {
        StubServer.ensureStarted();
        StubServer.reset();
        AppDriver.newProcess();
        Device.signIn(AppDriver.account("anna", 37.5665, 126.978));
        Store.Account bert = AppDriver.account("bert", 37.5670, 126.979);
        Store s = StubServer.store();
        synchronized (s) {
            Map<String, Object> post = new HashMap<>();
            post.put("image", Base64.getEncoder().encodeToString(Device.jpeg()));
            post.put("contents", "sunset at the pier");
            postId = s.createPost(bert, post).id;
        }
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private static boolean shows(ActivityController<OFMainActivity> app, Class<?> screen, String text) {
        OFBaseFragment shown = app.get().getCurrentFragment();
        return screen.isInstance(shown) && AppDriver.texts(shown.getView()).contains(text);
    }

    @Test
    public void aPostLinkStartsTheAppOnThatPost() {
        ActivityController<OFMainActivity> app = AppDriver.launch(view("get150://post?id=" + postId + "&view_type=single"));
        AppDriver.waitUntil("the post", () -> shows(app, LikesDetailFragment.class, "sunset at the pier"));
    }

    @Test
    public void aUserLinkReachingTheRunningAppOpensTheProfile() {
        ActivityController<OFMainActivity> app = AppDriver.launch(new Intent(Intent.ACTION_MAIN));
        AppDriver.waitUntil("the main tabs", () -> app.get().getCurrentFragment() instanceof MainTabFragment);
        AppDriver.settle(app.get());

        app.newIntent(view("get150://user?username=bert"));
        AppDriver.waitUntil("bert's profile with his post", () -> shows(app, ProfileFragment.class, "sunset at the pier"));
    }
}
