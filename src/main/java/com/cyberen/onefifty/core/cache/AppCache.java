/*
 * Holds process-wide app state in one lazily created instance. That state is a database session
 * for chat message storage, weak-reference caches of users, groups and chat rooms, in-memory lists
 * of rooms and seen ids, listener lists, and many settings kept in one private SharedPreferences
 * file. The getOrCreate methods make callers that ask for the same id share one object while
 * anything still holds it strongly, and they purge cleared entries on a miss. The notify methods
 * call registered listeners synchronously in registration order. initDatabase must run before the
 * DAO getters return anything but null, and loadConfig starts the chat-list sync only while
 * syncStarted is still false.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.api.ChatListResult;
import com.cyberen.onefifty.core.cache.store.InstagramAuth;
import com.cyberen.onefifty.core.dao.gen.DaoMaster;
import com.cyberen.onefifty.core.dao.gen.DaoSession;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.ChatRoom;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.ui.activities.OFMainActivity;
import com.cyberen.onefifty.ui.misc.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Application cache singleton.
 */
public class AppCache {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to threads that read it without taking the lock.
     */
    private volatile static AppCache instance;
    /**
     * Set only by initDatabase; until then both DAO getters return null.
     */
    private DaoSession daoSession;

    private User currentProfile;
    /**
     * Keyed by user id. Values are weak so that cached users can be collected once nothing else
     * refers to them, which leaves cleared references behind until a purge removes them.
     */
    private HashMap<String, WeakReference<Object>> profileCache = new HashMap<>();
    /**
     * Keyed by post id and filled by getOrCreateGroup; entries are purged only when a lookup finds
     * a cleared reference for the requested id.
     */
    private HashMap<Long, WeakReference<Object>> groupCache = new HashMap<>();
    /**
     * Keyed by post id and filled by getOrCreateMessage, which purges cleared entries on every
     * miss.
     */
    private HashMap<Long, WeakReference<Object>> messageCache = new HashMap<>();
    private TwitterAuthClient twitterIdentity;
    private InstagramAuth sessionStore;

    /** Cached chat rooms. */
    ArrayList<ChatRoom> messages = new ArrayList<>();

    /** Ids seen by the user, kept in memory only. */
    ArrayList<Long> seenIds = new ArrayList<>();

    /**
     * Each list holds a listener at most once, because every add method checks contains (equals)
     * first. The lists are iterated directly by the notify methods, so a callback must not add or
     * remove listeners of the same kind while it runs, or the iterator throws
     * ConcurrentModificationException.
     */
    private ArrayList<OnReadyListener> stateListeners = new ArrayList<>();
    private ArrayList<UserUpdateListener> profileListeners = new ArrayList<>();
    private ArrayList<ProgressListener> counterListeners = new ArrayList<>();
    private ArrayList<GroupChangeListener> groupListeners = new ArrayList<>();
    private ArrayList<UserLoadListener> userListeners = new ArrayList<>();

    /** True if synchronization has started. */
    boolean syncStarted = false;

    /**
     * These three values live only in memory and are lost when the process ends; nothing here
     * writes them to preferences.
     */
    private String pendingToken;
    private String pendingSecret;
    private String pendingState;

    /**
     * Uses double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing first callers from each
     * constructing an instance.
     */
    public static AppCache getInstance() {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Opens (or creates) the database named "cache-db" for writing and starts a new DAO session
     * over it. Calling it again replaces the session, so DAOs taken earlier stay bound to the
     * previous session.
     */
    public void initDatabase(Context context) {
        ChatDbHelper helper = new ChatDbHelper(context, "cache-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Returns null instead of throwing when initDatabase has not run yet, so callers must check
     * for null.
     */
    public OFChatMessageDao getChatMessageDao() {
        return (daoSession == null) ? null : daoSession.getOFChatMessageDao();
    }

    public OFGroupChatMessageDao getGroupChatMessageDao() {
        return (daoSession == null) ? null : daoSession.getOFGroupChatMessageDao();
    }

    /**
     * Private because only setCurrentProfile triggers it; listeners receive the new value even
     * when it is null.
     */
    private void notifyProfileChanged(User user) {
        for (UserUpdateListener l : profileListeners) {
            l.onUserUpdate(user);
        }
    }

    /**
     * The lock is on the library class, not on this instance, so it serializes only the lazy
     * creation. The field is read again after the lock is released.
     */
    public TwitterAuthClient getTwitterIdentity() {
        // Locking on TwitterAuthClient.class lets concurrent first calls create only one client.
        synchronized (TwitterAuthClient.class) {
            if (twitterIdentity == null) {
                twitterIdentity = new TwitterAuthClient();
            }
        }
        return twitterIdentity;
    }

    /**
     * Same lazy-creation pattern as getTwitterIdentity, but it locks a different class, so the two
     * getters never block each other.
     */
    public InstagramAuth getSessionStore() {
        synchronized (InstagramAuth.class) {
            if (sessionStore == null) {
                sessionStore = new InstagramAuth();
            }
        }
        return sessionStore;
    }

    /**
     * Every setting in this class uses the same private preferences file, with keys formed as the
     * file name plus "#" and a suffix. commit() writes to disk synchronously before returning, so
     * these setters block the calling thread, and their boolean result is ignored.
     */
    public void setClientUserId(Context context, String clientUserId) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#clientUserId", clientUserId);
        e.commit();
    }

    /**
     * Returns null when the value was never stored, as do the other String getters here that pass
     * null as the default.
     */
    public String getClientUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String clientUserId = pref.getString("com.cyberen.onefifty.pref#clientUserId", null);
        return clientUserId;
    }

    public void setUid150(Context context, String uid) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#150-uid", uid);
        e.commit();
    }

    public String getUid150(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String uid = pref.getString("com.cyberen.onefifty.pref#150-uid", null);
        return uid;
    }

    public void setSecret150(Context context, String secret) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#150-secret", secret);
        e.commit();
    }

    public String getSecret150(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String secret = pref.getString("com.cyberen.onefifty.pref#150-secret", null);
        return secret;
    }

    public void setFbId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#fb-id", id);
        e.commit();
    }

    public String getFbId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String id = pref.getString("com.cyberen.onefifty.pref#fb-id", null);
        return id;
    }

    public void setFbSecret(Context context, String secret) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#fb-secret", secret);
        e.commit();
    }

    /**
     * Stored under its own key, separate from the id written by setInstaId.
     */
    public void setInstaSecret(Context context, String secret) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#insta-secret", secret);
        e.commit();
    }

    public String getInstaSecret(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String id = pref.getString("com.cyberen.onefifty.pref#insta-secret", null);
        return id;
    }

    public void setInstaId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#insta-id", id);
        e.commit();
    }

    public String getInstaId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String id = pref.getString("com.cyberen.onefifty.pref#insta-id", null);
        return id;
    }

    public void setTwitterSecret(Context context, String secret) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#twitter-secret", secret);
        e.commit();
    }

    /**
     * The value is stored under the "twitter-token" key even though the parameter is named secret.
     */
    public void setTwitterToken(Context context, String secret) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#twitter-token", secret);
        e.commit();
    }

    public void setTwitterId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#twitter-id", id);
        e.commit();
    }

    public String getTwitterId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String id = pref.getString("com.cyberen.onefifty.pref#twitter-id", null);
        return id;
    }

    /**
     * With notifyChange false, returns the stored id as is, or an empty string when none is
     * stored. With notifyChange true, a stored id is returned only if it was saved under the
     * current app version.
     */
    public String getGcmId(Context context, boolean notifyChange) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String id = pref.getString("com.cyberen.onefifty.pref#gcm-id", "");
        // An empty stored id skips the version check entirely, so it is returned unchanged.
        if (notifyChange && !id.isEmpty()) {
            // The MIN_VALUE default never equals the fixed value from getAppVersion, so an id
            // saved without a version code is always treated as out of date.
            int checkedVersion = pref.getInt("com.cyberen.onefifty.pref#gcm-version-code", Integer.MIN_VALUE);
            int version = getAppVersion(context);
            // Example: an id stored with version 353 and read while getAppVersion returns 354
            // comes back empty, while the preference itself is left untouched.
            if (checkedVersion != version) {
                // App version changed.
                id = "";
            }
        }
        return id;
    }

    /**
     * Writes the id together with the current version code in one commit, so a later
     * getGcmId(context, true) call accepts this id until getAppVersion starts returning something
     * else.
     */
    public void setGcmId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        int version = getAppVersion(context);
        e.putString("com.cyberen.onefifty.pref#gcm-id", id);
        e.putInt("com.cyberen.onefifty.pref#gcm-version-code", version);
        e.commit();
    }

    /**
     * Retrieves the integer representation of the current app version.
     * @return The current app version.
     */
    public int getAppVersion(Context context) {
        // Ignores the context and returns a fixed number, so the version check in getGcmId changes
        // only when this constant changes.
        return 354;
    }

    /**
     * The push toggles below all default to true when unset, except the off-at-night flag, which
     * defaults to false.
     */
    public void setPushNotification(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-notification", enabled);
        e.commit();
    }

    public boolean isPushNotification(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-notification", true);
    }

    public void setPushVibrate(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-vibrate", enabled);
        e.commit();
    }

    public boolean isPushVibrate(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-vibrate", true);
    }

    public void setPushSound(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-sound", enabled);
        e.commit();
    }

    public boolean isPushSound(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-sound", true);
    }

    public void setPushNewPhoto(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-new-photo", enabled);
        e.commit();
    }

    public boolean isPushNewPhoto(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-new-photo", true);
    }

    public void setPushLiked(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-liked", enabled);
        e.commit();
    }

    public boolean isPushLiked(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-liked", true);
    }

    public void setPushComment(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-comment", enabled);
        e.commit();
    }

    public boolean isPushComment(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-comment", true);
    }

    public boolean isPushFriend(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-friend", true);
    }

    public void setPushMessage(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-message", enabled);
        e.commit();
    }

    public boolean isPushMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-message", true);
    }

    public void setPushGroupMessage(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-group-message", enabled);
        e.commit();
    }

    public boolean isPushGroupMessage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-group-message", true);
    }

    public void setPushInstagram(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-instagram", enabled);
        e.commit();
    }

    public boolean isPushInstagram(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-instagram", true);
    }

    public void setPushMention(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-mention", enabled);
        e.commit();
    }

    public boolean isPushMention(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-mention", true);
    }

    /**
     * Stored in milliseconds as given; getPushInstantPauseStart returns 0 when nothing was stored.
     */
    public void setPushInstantPauseStart(Context context, long timeInMillis) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putLong("com.cyberen.onefifty.pref#push-instant-pause-start", timeInMillis);
        e.commit();
    }

    public long getPushInstantPauseStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getLong("com.cyberen.onefifty.pref#push-instant-pause-start", 0);
    }

    public void setPushOffAtNight(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#push-off-at-night", enabled);
        e.commit();
    }

    public boolean isPushOffAtNight(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#push-off-at-night", false);
    }

    public void setPushOffAtNightStart(Context context, int time) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt("com.cyberen.onefifty.pref#push-off-at-night-start", time);
        e.commit();
    }

    /**
     * When unset, the start defaults to 0 and the end (getPushOffAtNightEnd) defaults to 17. The
     * stored ints are returned exactly as the setters wrote them.
     */
    public int getPushOffAtNightStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getInt("com.cyberen.onefifty.pref#push-off-at-night-start", 0);
    }

    public void setPushOffAtNightEnd(Context context, int time) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt("com.cyberen.onefifty.pref#push-off-at-night-end", time);
        e.commit();
    }

    public int getPushOffAtNightEnd(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getInt("com.cyberen.onefifty.pref#push-off-at-night-end", 17);
    }

    /**
     * The share and location-consent flags default to false, so each is off until a setter writes
     * true.
     */
    public void setPostShareFacebook(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#post-share-facebook", enabled);
        e.commit();
    }

    public boolean isPostShareFacebook(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#post-share-facebook", false);
    }

    public void setPostShareTwitter(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#post-share-twitter", enabled);
        e.commit();
    }

    public boolean isPostShareTwitter(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#post-share-twitter", false);
    }

    public void setLocationAgree(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#location-agree", enabled);
        e.commit();
    }

    public boolean isLocationAgree(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#location-agree", false);
    }

    /**
     * Builds a UUID that is stable for the same pair of identifiers. It is not random and is not
     * stored in preferences.
     */
    public String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, androidId;
        // Concatenating with an empty string turns a null result into the text "null", so the
        // hashCode calls below cannot hit a null.
        tmDevice = "" + tm.getDeviceId();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Each int hash is widened to a long with sign extension, so a negative hash fills the
        // upper 32 bits of its half with ones. The Android id goes into the high half and the
        // device id into the low half.
        UUID deviceUuid = new UUID(androidId.hashCode(), tmDevice.hashCode());
        String uuid = deviceUuid.toString();
        return uuid;
    }

    /**
     * Registering the same listener twice has no effect. Listeners are kept strongly until they
     * are removed or clearListeners runs.
     */
    public void addStateListener(OnReadyListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(OnReadyListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Synchronized on this instance, so when two threads call it at once only the first sees
     * syncStarted false and starts the ChatListResult task. The SyncCallback receives this cache.
     */
    public synchronized void loadConfig(Context context) {
        // Nothing in this class sets the flag back to false, so later calls return without doing
        // anything.
        if (!syncStarted) {
            syncStarted = true;
            ChatListResult r = new ChatListResult(context);
            r.execute(new SyncCallback(this));
        }
    }

    /**
     * Holds the lock on the messages list for the whole sort. Any exception thrown by
     * MessageComparator is logged and not rethrown.
     */
    public void sortMessages() {
        synchronized (messages) {
            try {
                Collections.sort(messages, new MessageComparator(this));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public void notifyStateListeners() {
        for (OnReadyListener l : stateListeners) {
            l.onReady();
        }
    }

    /**
     * Removes every room whose id equals postId. The matches are collected first, because removing
     * from the list inside the for-each loop would throw ConcurrentModificationException.
     */
    public void removeMessages(Long postId) {
        ArrayList<ChatRoom> toRemove = new ArrayList<>();
        for (ChatRoom c : messages) {
            if (c.getId().equals(postId)) {
                toRemove.add(c);
            }
        }
        for (ChatRoom c : toRemove) {
            messages.remove(c);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the cache.
     */
    public ArrayList<ChatRoom> getMessages() {
        return messages;
    }

    /**
     * Matches the user name against the partner's getId value, skips rooms without a partner, and
     * returns the first match in list order.
     */
    public ChatRoom findMessageByUserName(String userName) {
        if (userName == null) {
            return null;
        }
        for (ChatRoom room : messages) {
            if (room.getPartner() != null) {
                if (userName.equals(room.getPartner().getId())) {
                    return room;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan in list order. Rooms with a null id are skipped, and a null postId returns null
     * without scanning.
     */
    public ChatRoom findMessageById(Long postId) {
        if (postId == null) {
            return null;
        }
        for (ChatRoom room : messages) {
            if (room.getId() != null) {
                if (room.getId().equals(postId)) {
                    return room;
                }
            }
        }
        return null;
    }

    public User getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Keeps the specified user as the current user. Also, notifies the profile listeners.
     *
     * @param user The user to keep.
     */
    public void setCurrentProfile(User user) {
        currentProfile = user;
        notifyProfileChanged(user);
    }

    /**
     * Unlike getOrCreateProfile, this never creates a user. It returns null when the id was never
     * cached or when its user has already been collected.
     */
    public User getCachedProfile(String userId) {
        WeakReference<Object> r = profileCache.get(userId);
        User user = (r == null) ? null : (User) r.get();
        return user;
    }

    /**
     * Drops every entry, so later getOrCreateProfile calls build fresh User objects, even for ids
     * whose earlier objects are still held elsewhere.
     */
    public void clearProfileCache() {
        profileCache.clear();
    }

    /**
     * Retrieves an user having the specified id. This method always returns a valid user.
     *
     * @param userId The target user id. This should not be null.
     * @return The user matching to the id.
     */
    public User getOrCreateProfile(String userId) {
        // A hit returns the same instance every caller before it received, so all holders of a
        // user share one object while any of them keeps it alive.
        User user;
        WeakReference<Object> r = profileCache.get(userId);
        if (r != null && r.get() != null) {
            user = (User) r.get();
        } else {
            // The purge runs only when this id's own entry was cleared; a plain miss for an id
            // that was never cached leaves other stale entries in place.
            if (r != null && r.get() == null) {
                // The cache proxy for the user exists but its reference is already released.
                // So, let's remove stale references.
                purgeStaleProfiles(profileCache);
            }
            // The new user has only its id set, and its weak entry replaces any cleared one for
            // the same key. A null userId is also accepted, because HashMap permits a null key.
            user = new User();
            user.setUserId(userId);
            profileCache.put(userId, new WeakReference<Object>(user));
        }
        return user;
    }

    /**
     * Retrieves an user having the specified name. This method may return null.
     *
     * @param userName The target user name.
     * @return The user matching to the name.
     */
    public User findProfileByName(String userName) {
        // Walks every cached entry in HashMap order and returns the first user whose name matches.
        // Cleared references yield null, and the instanceof test skips them.
        if (userName == null) {
            return null;
        }
        Iterator<Map.Entry<String, WeakReference<Object>>> it = profileCache.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WeakReference<Object>> e = it.next();
            Object o = e.getValue().get();
            if ((o instanceof User)) {
                User user = (User) o;
                if (userName.equals(user.getUserName())) {
                    // Found.
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Same weak-cache scheme as getOrCreateProfile, keyed by the boxed post id. A new Post has
     * only its id set.
     */
    public Post getOrCreateGroup(long postId) {
        Post g;
        WeakReference<Object> r = groupCache.get(postId);
        if (r != null && r.get() != null) {
            g = (Post) r.get();
        } else {
            if (r != null && r.get() == null) {
                // The cache proxy for the group exists but its reference is already released.
                // So, let's remove stale references.
                purgeStaleEntries(groupCache);
            }
            g = new Post();
            g.setId(postId);
            groupCache.put(postId, new WeakReference<Object>(g));
        }
        return g;
    }

    /**
     * On a miss this purges the whole message cache every time, not only when this id's entry is
     * stale.
     */
    public ChatRoom getOrCreateMessage(long postId) {
        ChatRoom m;
        WeakReference<Object> r = messageCache.get(postId);
        if (r != null && r.get() != null) {
            m = (ChatRoom) r.get();
        } else {
            purgeStaleEntries(messageCache);
            m = new ChatRoom();
            m.setId(postId);
            // A newly made room is flagged as a placeholder so that code reading it can tell it
            // was created here and holds only an id.
            m.setPlaceholder(true);
            messageCache.put(postId, new WeakReference<Object>(m));
        }
        return m;
    }

    /**
     * Collects stale keys first and removes them afterwards, because removing from the map while
     * iterating its keySet would throw ConcurrentModificationException. Any exception is logged
     * and not rethrown, leaving the map partly purged at worst.
     */
    private void purgeStaleProfiles(Map<String, WeakReference<Object>> map) {
        try {
            ArrayList<String> staleKeys = new ArrayList<>();
            for (String key : map.keySet()) {
                WeakReference<Object> r = map.get(key);
                // An entry whose value is a null reference is kept; only a non-null reference
                // whose target has been collected counts as stale.
                if (r == null || r.get() != null) {
                    // Nothing to purge.
                } else {
                    // The reference is already released.
                    staleKeys.add(key);
                }
            }
            for (String key : staleKeys) {
                map.remove(key);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Same two-pass purge as purgeStaleProfiles, for maps keyed by Long.
     */
    private void purgeStaleEntries(Map<Long, WeakReference<Object>> map) {
        try {
            ArrayList<Long> staleKeys = new ArrayList<>();
            for (Long key : map.keySet()) {
                WeakReference<Object> r = map.get(key);
                if (r == null || r.get() != null) {
                    // Nothing to purge.
                } else {
                    // The reference is already released.
                    staleKeys.add(key);
                }
            }
            for (Long key : staleKeys) {
                map.remove(key);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Empties all five listener lists at once. The try block logs any failure instead of letting
     * it propagate.
     */
    public void clearListeners() {
        try {
            counterListeners.clear();
            groupListeners.clear();
            profileListeners.clear();
            stateListeners.clear();
            userListeners.clear();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Holds ProgressListeners. notifyCounterChanged passes the value through, while the increase
     * and decrease notifications call onStart2 and onFinish with no value.
     */
    public void addCounterListener(ProgressListener listener) {
        if (!counterListeners.contains(listener)) {
            counterListeners.add(listener);
        }
    }

    public void removeCounterListener(ProgressListener listener) {
        counterListeners.remove(listener);
    }

    public void notifyCounterChanged(int counter) {
        for (ProgressListener l : counterListeners) {
            l.onProgress(counter);
        }
    }

    public void notifyCounterIncreased() {
        for (ProgressListener l : counterListeners) {
            l.onStart2();
        }
    }

    public void notifyCounterDecreased() {
        for (ProgressListener l : counterListeners) {
            l.onFinish();
        }
    }

    public void addGroupListener(GroupChangeListener listener) {
        if (!groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public void removeGroupListener(GroupChangeListener listener) {
        groupListeners.remove(listener);
    }

    /**
     * The three group notifications reach every registered GroupChangeListener synchronously, in
     * registration order, on the caller's thread.
     */
    public void notifyGroupAdded(Post group) {
        for (GroupChangeListener l : groupListeners) {
            l.onGroupAdded(group);
        }
    }

    public void notifyGroupUpdated(Post group) {
        for (GroupChangeListener l : groupListeners) {
            l.onGroupUpdated(group);
        }
    }

    public void notifyGroupRemoved(Post group) {
        for (GroupChangeListener l : groupListeners) {
            l.onGroupRemoved(group);
        }
    }

    public void addUserListener(UserLoadListener listener) {
        if (!userListeners.contains(listener)) {
            userListeners.add(listener);
        }
    }

    public void removeUserListener(UserLoadListener listener) {
        userListeners.remove(listener);
    }

    /**
     * Goes to the UserLoadListener list only. It is separate from setCurrentProfile, which
     * notifies the profile listeners instead.
     */
    public void notifyUserChanged(User user) {
        for (UserLoadListener l : userListeners) {
            l.onUserLoaded(user);
        }
    }

    /**
     * Sends a broadcast with the BADGE_COUNT_UPDATE action and extras naming the count, the
     * package and the main activity class. Nothing here checks whether any receiver handles it.
     */
    public void updateBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

        // Pass the current count of your application specified by you.
        intent.putExtra("badge_count", new Integer(count));

        // Pass the name of your application’s package.
        intent.putExtra("badge_count_package_name", context.getPackageName());

        // Pass the name of the current entry activity.
        intent.putExtra("badge_count_class_name", OFMainActivity.class.getName());
        context.sendBroadcast(intent);
    }

    public void setPendingToken(String pendingToken) {
        this.pendingToken = pendingToken;
    }

    public String getPendingToken() {
        return pendingToken;
    }

    public void setPendingSecret(String pendingSecret) {
        this.pendingSecret = pendingSecret;
    }

    public String getPendingSecret() {
        return pendingSecret;
    }

    public void setPendingState(String pendingState) {
        this.pendingState = pendingState;
    }

    public String getPendingState() {
        return pendingState;
    }

    /**
     * Each event gets its own boolean key, built by appending the id to the prefix. For example,
     * id "42" is stored under the key ending "#event42", and a null id makes a key ending
     * "#eventnull".
     */
    public void setEventSeen(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean("com.cyberen.onefifty.pref#event" + id, true);
        e.commit();
    }

    public boolean isEventSeen(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        return pref.getBoolean("com.cyberen.onefifty.pref#event" + id, false);
    }

    /**
     * Duplicates are not filtered, so marking the same id twice stores it twice. The lock on
     * seenIds keeps concurrent adds from corrupting the list.
     */
    public void markSeen(Long id) {
        if (id == null) {
            return;
        }
        synchronized (seenIds) {
            seenIds.add(id);
        }
    }

    /**
     * Uses contains, a linear scan under the same lock that markSeen takes. A null id is reported
     * as not seen.
     */
    public boolean isSeen(Long id) {
        if (id == null) {
            return false;
        }
        synchronized (seenIds) {
            return seenIds.contains(id);
        }
    }

    public void setLastCheckedVersion(Context context, String versionCode) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#lastCheckedVersion", versionCode);
        e.commit();
    }

    /**
     * When nothing has been stored, returns the string "1.0.0" rather than null.
     */
    public String getLastCheckedVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String lastCheckedVersion = pref.getString("com.cyberen.onefifty.pref#lastCheckedVersion", "1.0.0");
        return lastCheckedVersion;
    }

    public void setAppReviewedLikeCount(Context context, int likeCount) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt("com.cyberen.onefifty.pref#appReviewedLikeCount", likeCount);
        e.commit();
    }

    /**
     * Returns 99 when no count has been stored.
     */
    public int getAppReviewedLikeCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        int likeCount = pref.getInt("com.cyberen.onefifty.pref#appReviewedLikeCount", 99);
        return likeCount;
    }

    public void setLastSnoozableNotiTimeInbox(Context context, long timeMillis) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putLong("com.cyberen.onefifty.pref#lastSnoozableNotiTime-inbox", timeMillis);
        e.commit();
    }

    /**
     * The inbox and likes times are kept under separate keys, and each reads as 0 when unset.
     */
    public long getLastSnoozableNotiTimeInbox(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        long timeMillis = pref.getLong("com.cyberen.onefifty.pref#lastSnoozableNotiTime-inbox", 0);
        return timeMillis;
    }

    public void setLastSnoozableNotiTimeLikes(Context context, long timeMillis) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putLong("com.cyberen.onefifty.pref#lastSnoozableNotiTime-likes", timeMillis);
        e.commit();
    }

    public long getLastSnoozableNotiTimeLikes(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        long timeMillis = pref.getLong("com.cyberen.onefifty.pref#lastSnoozableNotiTime-likes", 0);
        return timeMillis;
    }

    public void setLastKeyboardHeight(Context context, int height) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt("com.cyberen.onefifty.pref#lastKeyboardHeight", height);
        e.commit();
    }

    public int getLastKeyboardHeight(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        // The default is 230 dp converted to pixels for the current display resources and then
        // truncated to int. It is computed on every call, even when a stored height exists.
        int height = pref.getInt("com.cyberen.onefifty.pref#lastKeyboardHeight", (int) UiUtils.dpToPx(230, context.getResources()));
        return height;
    }

    public void setLastEmoticonCategory(Context context, int page) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putInt("com.cyberen.onefifty.pref#lastEmoticonCategory", page);
        e.commit();
    }

    public int getLastEmoticonCategory(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        // Defaults to 1 when unset, whereas getLastEmoticonPage defaults to 0.
        int page = pref.getInt("com.cyberen.onefifty.pref#lastEmoticonCategory", 1);
        return page;
    }

    public void setLastEmoticonPage(Context context, int category, int page) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        // Each category gets its own key, with the category zero-padded to at least three digits.
        // For example, category 7 is stored under the key ending "lastEmoticonPage-007", and
        // category 1234 under the key ending "-1234".
        e.putInt(String.format("%s-%03d", "com.cyberen.onefifty.pref#lastEmoticonPage", category), page);
        e.commit();
    }

    public int getLastEmoticonPage(Context context, int category) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        // Uses the same key format as setLastEmoticonPage, so both must format the category the
        // same way for a stored page to be found.
        int page = pref.getInt(String.format("%s-%03d", "com.cyberen.onefifty.pref#lastEmoticonPage", category), 0);
        return page;
    }

    public void setUserSearchHistory(Context context, String userSearchHistory) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString("com.cyberen.onefifty.pref#userSearchHistory", userSearchHistory);
        e.commit();
    }

    /**
     * Returns the single stored string exactly as it was written, or null when none exists.
     */
    public String getUserSearchHistory(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyberen.onefifty.pref", Context.MODE_PRIVATE);
        String userSearchHistory = pref.getString("com.cyberen.onefifty.pref#userSearchHistory", null);
        return userSearchHistory;
    }
}
