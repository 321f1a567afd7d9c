/*
 * On a fresh launch the first screen is chosen from the current profile and the launch intent;
 * later intents arrive through onNewIntent, which posts a NewIntentTask to the main thread.
 * handleIntent maps one intent to one screen: shared images, notification "type" extras, and view
 * links with host post, user or write. Most screen methods share one pattern: pop the whole back
 * stack, reset the bottom fragment's view and make its tag current, replace the container with a
 * new MainTabFragment, then push the target fragment over it with a transition. Both fragment tags
 * and the current tag are the decimal string of the fragment's hashCode.
 */
package com.cyberen.onefifty.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.maps.MapView;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.OFApplication;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.ChatListResult;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.cache.AdTracker;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.cache.ChatSocketClient;
import com.cyberen.onefifty.core.cache.LocationHelper;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.fragments.CameraFragment;
import com.cyberen.onefifty.ui.fragments.OFBaseFragment;
import com.cyberen.onefifty.ui.fragments.OFChatRoomFragment;
import com.cyberen.onefifty.ui.fragments.OFComposeFragment;
import com.cyberen.onefifty.ui.fragments.LikesDetailFragment;
import com.cyberen.onefifty.ui.fragments.MainTabFragment;
import com.cyberen.onefifty.ui.fragments.NotificationFragment;
import com.cyberen.onefifty.ui.fragments.ProfileFragment;
import com.cyberen.onefifty.ui.fragments.ImageCropFragment;
import com.cyberen.onefifty.ui.fragments.SplashFragment;
import com.cyberen.onefifty.ui.misc.ImageDisplayHelper;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.io.IOException;
import java.util.List;

/**
 * Main activity that hosts the application's fragments and routes incoming intents.
 */
public class OFMainActivity extends OFBaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy by the same activity.
     */
    private static OFMainActivity instance;
    /**
     * Facebook session helper built in onCreate; the save, resume, pause, result and destroy
     * callbacks call it only when it is non-null.
     */
    private UiLifecycleHelper lifecycleHelper;

    /**
     * Forwards every Facebook session status change to onSessionStateChange.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override
        public void call(final Session session, final SessionState state, final Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle helper is created on every launch; a recreated activity then finishes
        // and restarts itself. Every later use of the helper is null-checked.
        {
            // Cleared in onDestroy only while it still points here, so an older instance destroyed
            // after a newer one's onCreate leaves the newer reference set.
            instance = this;

            Logger.setDebugEnabled(false);

            // The app id comes from ServerConfig and is set before the lifecycle helper is
            // created.
            Settings.setApplicationId(ServerConfig.facebookAppId);
            lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
            // Receives the same saved state as the activity, which is null on a fresh launch.
            lifecycleHelper.onCreate(savedInstanceState);

            // Null saved state means a fresh launch; only then do the one-time setup and the
            // first-screen choice run, while a recreated activity takes the else branch below.
            if (savedInstanceState == null) {

                // Conversion tracking, image loader setup and cipher key setup run once per fresh
                // launch, before any screen is shown.
                AdTracker.trackConversion(this);

                ImageDisplayHelper.initImageLoader();
                AesCipher.initKey(getApplicationContext());

                // Warm up the maps library with a throwaway view.
                com.google.android.gms.maps.MapsInitializer.initialize(getApplicationContext());
                MapView mapview = new MapView(getApplicationContext());
                mapview.onCreate(null);
                mapview.onResume();
                mapview.onPause();
                mapview.onDestroy();
                // Glide's memory cache is emptied through the application's base context, also
                // only on a fresh launch.
                Glide.get(OFApplication.getInstance().getBaseContext()).clearMemory();

                // With no current profile the splash screen is shown; with one, the launch intent
                // chooses the screen.
                if (AppCache.getInstance().getCurrentProfile() == null) {
                    OFBaseFragment fragment = SplashFragment.newInstance();
                    // The fragment's hashCode string is both its tag and the current tag set next,
                    // so later lookups by tag find this fragment.
                    getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment, "" + fragment.hashCode()).commit();
                    setCurrentFragmentTag("" + fragment.hashCode());
                } else {
                    // True for any launch that carries a "type" extra, such as the type_msg or
                    // type_noti values handled in handleIntent.
                    boolean activityStart = (getIntent().getStringExtra("type") != null);
                    final Intent intent = getIntent();
                    final String action = intent.getAction();
                    final String type = intent.getType();

                    // A view link is routed only for the hosts post, user and write; for example
                    // data with host post and view_type=single reaches showPostDetail through
                    // handleIntent. Links with other hosts fall through to the checks below.
                    if (Intent.ACTION_VIEW.equals(action)
                            && intent.getData() != null
                            && (("post").equals(intent.getData().getHost()) || ("user").equals(intent.getData().getHost()) || ("write").equals(intent.getData().getHost()))) {
                        handleIntent(intent);
                    } else if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                        handleIntent(intent);
                    } else if (!activityStart ||
                        (getIntent().getStringExtra("type") != null &&
                        "type_inbox".equals(getIntent().getStringExtra("type")))) {

                        // Reached with no "type" extra or with type_inbox, so an inbox launch
                        // shows the main tabs here directly instead of going through handleIntent.
                        OFBaseFragment fragment = MainTabFragment.newInstance();
                        setCurrentFragmentTag("" + fragment.hashCode());
                        // Uses add rather than replace, and sets the current tag before the
                        // commit.
                        getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment, "" + fragment.hashCode()).commit();
                    } else if (activityStart) {
                        // Any other typed launch, such as type_msg with a room id, is routed by
                        // handleIntent.
                        handleIntent(intent);
                    }
                }
            } else {
                // A recreated activity finishes, which through the finish override clears cache
                // listeners and closes a connected chat socket, then starts a new instance with a
                // bare intent; that instance sees no saved state and no extras, so it shows the
                // splash or the main tabs.
                finish();
                Intent intent = new Intent(this, OFMainActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location is requested on every start with the application context, a null second
        // argument and the flag true.
        LocationHelper.getInstance().requestLocation(getApplicationContext(), null, true);
    }

    /**
     * Returns false only when Play Services reports a user-recoverable error; any other result,
     * success included, returns true. With showError set, the library's error dialog is shown with
     * request code 0, and cancelling it finishes the activity.
     */
    public boolean checkPlayServices(boolean showError) {
        int result = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(result)) {
            if (showError) {
                Dialog dialog = com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(
                        result, this, 0, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }});
                dialog.show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        // Runs for every finish, including the restart path in onCreate and the Play Services
        // dialog cancel: cache listeners are cleared and a connected chat socket is closed before
        // the activity finishes.
        AppCache.getInstance().clearListeners();
        if (ChatSocketClient.getInstance().isConnected()) { ChatSocketClient.getInstance().closeSocket(); }
        super.finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Facebook helper is null-checked; the getTwitterIdentity and getSessionStore
        // objects always receive the result too, in that order.
        if (lifecycleHelper != null) { lifecycleHelper.onActivityResult(requestCode, resultCode, data); }

        AppCache.getInstance().getTwitterIdentity().onActivityResult(requestCode, resultCode, data);
        AppCache.getInstance().getSessionStore().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) { instance = null; }
        // Any exception from super.onDestroy or the helper is caught and dropped; one from
        // super.onDestroy also skips the helper's onDestroy.
        try {
            super.onDestroy();
            if (lifecycleHelper != null) {
                lifecycleHelper.onDestroy();
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper writes its state into the same bundle the activity saves.
        if (lifecycleHelper != null) { lifecycleHelper.onSaveInstanceState(outState); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the helper resumes, Facebook app events mark the app active and AdTracker
        // records a session with the activity's intent; onPause undoes the first two.
        if (lifecycleHelper != null) { lifecycleHelper.onResume(); }
        AppEventsLogger.activateApp(this);
        AdTracker.trackSession(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs only the intent's data URI; the intent itself goes to NewIntentTask, which runs on
        // the main thread.
        Logger.logDebug("#### intent : " + intent.getData());
        com.arasthel.asyncjob.AsyncJob.doOnMainThread(new NewIntentTask(this, intent));
    }

    /**
     * Does nothing without a current profile. Checks run in a fixed order, shared image first,
     * then the "type" extra, then ACTION_VIEW by host, and the first match wins. Any exception
     * thrown while routing, including an IOException from handleSharedImage, is logged and goes no
     * further.
     */
    public void handleIntent(Intent intent) {
        final User currentAccount = AppCache.getInstance().getCurrentProfile();
        try {
            if (currentAccount != null) {
                final String action = intent.getAction();
                final String type = intent.getType();
                String notiType = intent.getStringExtra("type");

                if (Intent.ACTION_SEND.equals(action)
                        && type != null && type.startsWith("image/")) {
                    handleSharedImage(intent);
                } else if ("type_msg".equals(notiType)) {
                    // A missing room id falls back to 0, and the sender id may be null.
                    final long roomId = intent.getLongExtra("message-room-id", 0);
                    final String senderId = intent.getStringExtra("message-sender-id");

                    (new ChatListResult(getBaseContext())).execute(new ChatListResult.Listener() {
                        public void onComplete(List<ChatRoom> chatRooms) {
                            openChatRoomById(roomId, senderId);
                        }
                    });
                } else if ("type_msg_group".equals(notiType)) {
                    final long roomId = intent.getLongExtra("message-room-id", 0);
                    // Group messages use the cached room when it is already known, so no reload is
                    // needed.
                    ChatRoom chatRoom = AppCache.getInstance().findMessageById(roomId);

                    // Otherwise the list is reloaded and the room is looked up again; if it is
                    // still missing, nothing opens. A group room is opened with an empty sender
                    // id.
                    if (chatRoom == null) {
                        (new ChatListResult(getBaseContext())).execute(new ChatListResult.Listener() {
                            public void onComplete(List<ChatRoom> chatRooms) {
                                ChatRoom room = AppCache.getInstance().findMessageById(roomId);
                                if (room != null) { openChatRoom(room, ""); }
                            }
                        });
                    } else {
                        try {
                            // A failure while opening the cached room is logged here and does not
                            // reach the outer catch.
                            clearBackStackAndStart(chatRoom);
                        } catch (Exception e) {Logger.logError(e);}
                    }
                } else if ("type_noti".equals(notiType)) {
                    // type_noti opens the notification screen over fresh main tabs.
                    bindErrorToastViews();
                } else if ("type_inbox".equals(notiType)) {
                    // type_inbox returns to the main tabs.
                    restoreLayoutLimits();
                } else if ("type_insta_callback".equals(notiType)) {
                    // type_insta_callback clears the stack and starts a background task with the
                    // image URL and text extras.
                    handleInstagramCallback(intent);
                } else if (Intent.ACTION_VIEW.equals(action)) {
                    // A view intent without data throws here and ends in the catch below, which
                    // only logs it.
                    if("post".equals(intent.getData().getHost())) {
                        String id = intent.getData().getQueryParameter("id");

                        // view_type=single shows the post on its own; any other value, or none,
                        // shows it over the main tabs.
                        if ("single".equals(intent.getData().getQueryParameter("view_type"))) {
                            showPostDetail(id);
                        } else {
                            showPostFeed(id);
                        }
                    } else if ("user".equals(intent.getData().getHost())) {
                        // User links carry the username query parameter, which is passed on as the
                        // account id.
                        String id = intent.getData().getQueryParameter("username");

                        if ("single".equals(intent.getData().getQueryParameter("view_type"))) {
                            showUserProfile(id);
                        } else {
                            showUserFeed(id);
                        }
                    } else if ("write".equals(intent.getData().getHost())) {
                        // Write links with type=text open the text composer; any other type, or
                        // none, opens the camera screen.
                        if ("text".equals(intent.getData().getQueryParameter("type"))) {
                            openTextCompose();
                        } else {
                            popBackStackAndSchedule();
                        }
                    }
                }
            }
        } catch(Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleHelper != null) { lifecycleHelper.onPause(); }
        AppEventsLogger.deactivateApp(this);
    }

    private void onSessionStateChange(final Session session, final SessionState state, final Exception exception) {
        if (state.isOpened()) {
        } else if (state.isClosed()) {}
    }

    /**
     * Opens a chat room by id over fresh main tabs; the room comes from the cache or is created
     * there, and its target user is set from senderId before the chat fragment is built.
     */
    public void openChatRoomById(long id, String senderId) {
        // The bottom back-stack entry's name is used as a fragment tag, so entries are expected to
        // be named after their fragment's tag. It is read before popping because the entries are
        // gone afterwards.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            // Pops synchronously until the stack is empty, so the count check sees each pop at
            // once.
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            // The bottom fragment must still have a view; its alpha and offsets are set back to 1
            // and 0 before it becomes the current fragment.
            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        ChatRoom chatRoom = AppCache.getInstance().getOrCreateMessage(id);
        chatRoom.setTargetUser(AppCache.getInstance().getOrCreateProfile(senderId));
        final OFChatRoomFragment fragment = OFChatRoomFragment.newInstance(chatRoom);

        // The replace commit is asynchronous, yet the push below runs right away with the new main
        // tab as its parent fragment.
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();

        try {
            // The end listener does nothing; a failure in the push is logged, not thrown.
            pushFragmentWithTransition(mainFragment, fragment, new TransitionEndListener() { @Override public void onTransitionEnd() {
            }});
        } catch (Exception e) {Logger.logError(e);}
    }

    /**
     * Same steps as openChatRoomById, but uses the given room instead of looking it up, and sets
     * its target user from senderId, which is empty when called for a group room.
     */
    public void openChatRoom(ChatRoom chatRoom, String senderId) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        chatRoom.setTargetUser(AppCache.getInstance().getOrCreateProfile(senderId));
        final OFChatRoomFragment fragment = OFChatRoomFragment.newInstance(chatRoom);

        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();

        try {
            pushFragmentWithTransition(mainFragment, fragment, new TransitionEndListener() { @Override public void onTransitionEnd() {
            }});
        } catch (Exception e) {Logger.logError(e);}
    }

    /**
     * Same steps again for a room already in hand; the room's target user is left unchanged.
     */
    public void clearBackStackAndStart(ChatRoom chatRoom) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) {fm.popBackStackImmediate();}

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        final OFChatRoomFragment fragment = OFChatRoomFragment.newInstance(chatRoom);

        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();

        try {
            pushFragmentWithTransition(mainFragment, fragment, new TransitionEndListener() { @Override public void onTransitionEnd() {
            }});
        } catch (Exception e) {Logger.logError(e);}
    }

    /**
     * Clears the back stack, shows new main tabs and pushes the notification screen over them.
     * Unlike the chat methods it has no try/catch, so a failure reaches handleIntent's catch.
     */
    public void bindErrorToastViews() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        MainTabFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();
        // The badge state is reset on the new main tab fragment right after its commit is queued.
        mainFragment.resetBadgeState();

        pushFragmentWithTransition(mainFragment, NotificationFragment.newInstance(), new TransitionEndListener() { @Override public void onTransitionEnd() {
        }});
    }

    /**
     * Leaves the screen alone when the current fragment is already a MainTabFragment. Otherwise
     * the bottom back-stack fragment becomes current, the stack is popped, and the current
     * fragment is replaced by new main tabs with a transition.
     */
    public void restoreLayoutLimits() {
        if (getCurrentFragment() instanceof MainTabFragment) {} else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
                // The bottom fragment's tag is set before popping, and its view is not reset here,
                // unlike the other stack-clearing methods.
                setCurrentFragmentTag("" + ((OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName())).hashCode());

                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }
            }

            OFBaseFragment newFragment = MainTabFragment.newInstance();
            // The replacement runs through replaceFragmentWithTransition with an
            // InboxTransitionListener bound to this activity, not through a plain commit.
            replaceFragmentWithTransition(getCurrentFragment(), newFragment, new InboxTransitionListener(this));
        }
    }

    /**
     * Clears the back stack, then hands the insta-image-url and insta-content extras, either of
     * which may be null, with this activity to InstagramPostTask on a background thread.
     */
    public void handleInstagramCallback(Intent intent) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        final String imageUrl = intent.getStringExtra("insta-image-url");
        final String text = intent.getStringExtra("insta-content");

        com.arasthel.asyncjob.AsyncJob.doInBackground(new InstagramPostTask(this, imageUrl, text));
    }

    /**
     * Clears the stack, shows new main tabs and pushes a crop screen for the shared image; the
     * image URI comes from EXTRA_STREAM, and an IOException propagates to the caller.
     */
    public void handleSharedImage(Intent intent) throws IOException {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();

        Uri photoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The bitmap is loaded on the calling thread using the screen width in pixels, for example
        // 1080 on a 1080-pixel-wide screen, before the crop fragment is built.
        final Bitmap bitmap = UiUtils.loadScaledBitmap(getBaseContext(), photoUri, getResources().getDisplayMetrics().widthPixels);
        final ImageCropFragment cropFragment = ImageCropFragment.newInstance(bitmap);
        // SharedImageCropListener, bound to this activity, receives the crop result.
        cropFragment.setCallback(new SharedImageCropListener(this));
        pushFragmentWithTransition(mainFragment, cropFragment, new SharedImageTransitionListener(this));
    }

    /**
     * Builds the compose fragment at once but posts its display to the handler, so ComposeShowTask
     * runs on a later pass of the main loop with the given parent fragment.
     */
    void showComposeWithImage(OFBaseFragment parentFragment, Bitmap bitmapFile) {
        OFComposeFragment fragment = OFComposeFragment.newInstance(bitmapFile);
        getHandler().post(new ComposeShowTask(this, parentFragment, fragment));
    }

    /**
     * Post link without view_type=single: the post screen is pushed over fresh main tabs. It
     * differs from showPostDetail in the last LikesDetailFragment argument, false here and true
     * there.
     */
    private void showPostFeed(String postId)  {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();
        OFBaseFragment newFragment = LikesDetailFragment.newInstance(postId, true, true, true, false);
        pushFragmentWithTransition(mainFragment, newFragment, new PostFeedTransitionListener(this));
    }

    /**
     * Post link with view_type=single: the post screen replaces the container directly, with no
     * main tabs beneath it, and becomes the current fragment.
     */
    private void showPostDetail(String postId)  {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        LikesDetailFragment newFragment = LikesDetailFragment.newInstance(postId, true, true, true, true);
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), newFragment, "" + newFragment.hashCode()).commit();
        setCurrentFragmentTag("" + newFragment.hashCode());
    }

    /**
     * User link without view_type=single: the profile is pushed over fresh main tabs with a
     * UserFeedTransitionListener.
     */
    private void showUserFeed(String accountId)  {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();
        OFBaseFragment newFragment = ProfileFragment.newInstance(accountId);
        pushFragmentWithTransition(mainFragment, newFragment, new UserFeedTransitionListener(this));
    }

    /**
     * User link with view_type=single: a ProfileFragment built with the extra true argument
     * replaces the container and becomes current.
     */
    private void showUserProfile(String accountId)  {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        ProfileFragment newFragment = ProfileFragment.newInstance(accountId, true);
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), newFragment, "" + newFragment.hashCode()).commit();
        setCurrentFragmentTag("" + newFragment.hashCode());
    }

    /**
     * Write link without type=text: clears the stack, shows fresh main tabs and pushes the camera
     * screen.
     */
    public void popBackStackAndSchedule() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();
        OFBaseFragment fragment = CameraFragment.newInstance();
        pushFragmentWithTransition(mainFragment, fragment, new CameraTransitionListener(this));
    }

    /**
     * Write link with type=text: same steps, pushing a compose fragment created with a null
     * bitmap.
     */
    public void openTextCompose() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            android.support.v4.app.FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
            OFBaseFragment lastFragment = (OFBaseFragment) UiUtils.findFragmentByTag(getSupportFragmentManager(), entry.getName());

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            while (fm.getBackStackEntryCount() > 0) { fm.popBackStackImmediate(); }

            lastFragment.getView().setAlpha(1);
            lastFragment.getView().setTranslationX(0);
            lastFragment.getView().setTranslationY(0);

            setCurrentFragmentTag("" + lastFragment.hashCode());
        }

        OFBaseFragment mainFragment = MainTabFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), mainFragment, "" + mainFragment.hashCode()).commit();

        OFBaseFragment fragment = OFComposeFragment.newInstance(null);
        pushFragmentWithTransition(mainFragment, fragment, new TextComposeTransitionListener(this));
    }
}
