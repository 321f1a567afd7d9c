// Part of the server stand-in (stubs/server): the server's whole state, kept in memory.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts with their sign-ins, profiles, posts, likes, comments, notifications, 1:1 and group
 * chat rooms, blocks and the operator settings. Every public method locks the store, so the API
 * threads and the chat socket threads see one consistent state.
 */
public final class Store {

    /** A condition the client gets as an error envelope. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Where new chat messages go out (the chat socket). */
    public interface ChatHub {
        void deliver(long userId, Object message);
    }

    // ---------------------------------------------------------------- model

    public static final class Account {
        public final long id;
        public final String secret;
        public final long createdAt;
        public String login;
        public String password;
        public String fbId, fbToken, fbName;
        public String twitterId, twitterToken, twitterSecret, twitterName;
        public String instaId, instaToken, instaName;
        public boolean hasProfile;
        public String username, nickname, email, gender, birthdate, greetings, location, locale;
        public String profileImage;
        public String uuid;
        public final Set<String> gcmIds = new LinkedHashSet<>();
        public Double lat, lon;
        public long locatedAt;
        public boolean suspended;
        /** Listed under the people suggestions' "Official" heading. */
        public boolean official;
        public boolean quit;
        public final Set<Long> blocked = new LinkedHashSet<>();
        public final Set<Long> reportedBy = new LinkedHashSet<>();
        public final Set<Long> seenPosts = new HashSet<>();
        public final Set<Long> blockedGroups = new HashSet<>();
        public int likeTotalNotified;

        Account(long id, String secret, long now) {
            this.id = id;
            this.secret = secret;
            this.createdAt = now;
        }

        public String idText() {
            return Long.toString(id);
        }
    }

    public static final class Post {
        public final long id;
        public final long ownerId;
        public final long createdAt;
        public long updatedAt;
        public String imageUrl, thumbUrl, contents, locationText, tag, clientTag, title, placeId, placeName;
        public Double lat, lon;
        public long chatroomId;
        public boolean isProfile;
        public boolean deleted;
        public int targetCount = 150;
        public final LinkedHashMap<Long, Long> likes = new LinkedHashMap<>();   // user -> like id
        public final Set<Long> skips = new HashSet<>();
        public final Map<Long, String> reports = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        public final LinkedHashSet<Long> deliveredTo = new LinkedHashSet<>();
        public double distDeliveredKm;
        public int spreadNotified;

        Post(long id, long ownerId, long now) {
            this.id = id;
            this.ownerId = ownerId;
            this.createdAt = now;
            this.updatedAt = now;
        }
    }

    public static final class Like {
        public final long id, postId, userId, createdAt;

        Like(long id, long postId, long userId, long createdAt) {
            this.id = id;
            this.postId = postId;
            this.userId = userId;
            this.createdAt = createdAt;
        }
    }

    public static final class Comment {
        public final long id, postId, ownerId, createdAt;
        public String contents, imageUrl, emoticon;
        public final List<Long> mentions = new ArrayList<>();
        public boolean deleted;

        Comment(long id, long postId, long ownerId, long createdAt) {
            this.id = id;
            this.postId = postId;
            this.ownerId = ownerId;
            this.createdAt = createdAt;
        }
    }

    public static final class Notification {
        public final long id, userId, relatedUserId, createdAt;
        public final String type;
        public long postId, commentId;
        public int count;
        public String contents, payloadType, emoticon;
        public boolean read;

        Notification(long id, long userId, String type, long relatedUserId, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.relatedUserId = relatedUserId;
            this.createdAt = createdAt;
        }
    }

    public static final class Room {
        public final long id;
        public final boolean single;
        public final long createdAt;
        public long updatedAt;
        // 1:1
        public long requesterId, partnerId;
        public boolean accepted;
        public boolean closed;
        public final Set<Long> hiddenFor = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();
        // group
        public String title, imageUrl, locationText, tag;
        public Double lat, lon;
        public long managerId;
        public long postId;
        public final LinkedHashMap<Long, Long> members = new LinkedHashMap<>();  // user -> join time
        public final Set<Long> banned = new HashSet<>();
        public final List<GroupMessage> groupMessages = new ArrayList<>();

        Room(long id, boolean single, long now) {
            this.id = id;
            this.single = single;
            this.createdAt = now;
            this.updatedAt = now;
        }

        public long other(long userId) {
            return userId == requesterId ? partnerId : requesterId;
        }
    }

    public static final class Message {
        public final long id, roomId, senderId, receiverId, createdAt;
        public String type, contents, imageUrl, tag, emoticon;
        public long readAt;

        Message(long id, long roomId, long senderId, long receiverId, long createdAt) {
            this.id = id;
            this.roomId = roomId;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.createdAt = createdAt;
        }
    }

    public static final class GroupMessage {
        public final long id, roomId, ownerId, createdAt;
        public String type, contents, imageUrl, tag, emoticon;

        GroupMessage(long id, long roomId, long ownerId, long createdAt) {
            this.id = id;
            this.roomId = roomId;
            this.ownerId = ownerId;
            this.createdAt = createdAt;
        }
    }

    public static final class Place {
        public final long id;
        public final String name;
        public final double lat, lon;

        Place(long id, String name, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public static final class InstaUser {
        public final String id;
        public String username, fullName, picture;
        public final List<String> media = new ArrayList<>();

        InstaUser(String id) {
            this.id = id;
        }
    }

    public static final class InstaMedia {
        public final String id, instaUserId;
        public final long createdAt;
        public String type = "image", imageUrl, thumbUrl, caption;

        InstaMedia(String id, String instaUserId, long createdAt) {
            this.id = id;
            this.instaUserId = instaUserId;
            this.createdAt = createdAt;
        }
    }

    /** A push message the server sends to a device (GCM data keys). */
    public static final class Push {
        public final long userId;
        public final String gcmId;
        public final Map<String, String> data;

        Push(long userId, String gcmId, Map<String, String> data) {
            this.userId = userId;
            this.gcmId = gcmId;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- state

    /** A post goes to at most this many people's inbox. */
    public static final int DELIVERY_LIMIT = 150;
    static final int[] SPREAD_STEPS = {10, 50, 100, 150};
    static final int[] LIKE_TOTAL_STEPS = {100, 500, 1000, 5000, 10000};

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong accountSeq = new AtomicLong(100000);
    private final AtomicLong postSeq = new AtomicLong(5000);
    private final AtomicLong likeSeq = new AtomicLong(0);
    private final AtomicLong commentSeq = new AtomicLong(0);
    private final AtomicLong notiSeq = new AtomicLong(0);
    private final AtomicLong roomSeq = new AtomicLong(7000);
    private final AtomicLong messageSeq = new AtomicLong(0);
    private final AtomicLong groupMessageSeq = new AtomicLong(0);
    private final AtomicLong placeSeq = new AtomicLong(0);
    private final AtomicLong imageSeq = new AtomicLong(0);
    private final AtomicLong mediaSeq = new AtomicLong(900000000L);
    private long lastTime;

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> logins = new HashMap<>();
    final Map<String, Long> fbIndex = new HashMap<>();
    final Map<String, Long> twitterIndex = new HashMap<>();
    final Map<String, Long> instaIndex = new HashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Like> likes = new LinkedHashMap<>();
    final Map<Long, Notification> notifications = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<String, Long> singleRoomIndex = new HashMap<>();
    final Map<Long, Place> places = new LinkedHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> socialTokens = new HashMap<>();
    final Map<String, InstaUser> instaUsers = new LinkedHashMap<>();
    final Map<String, String> instaTokens = new HashMap<>();
    final Map<String, String> instaCodes = new HashMap<>();
    final Map<String, InstaMedia> instaMedia = new LinkedHashMap<>();
    final List<Push> pushes = new ArrayList<>();
    final List<String> deviceLogs = new ArrayList<>();

    // operator settings
    boolean maintenance;
    String maintenanceMessage = "The server is under maintenance.";
    String maintenanceUri;
    String minimumVersion = "1.0.0";
    String upgradeMessage = "A new version is required.";
    String storeVersion = "1.7.5";
    String eventUri, popupButtonText, popupButtonUri;
    int reportLimit = 5;
    String nextInstagramUser = "insta.user";

    private ChatHub hub;
    private String webBase = "http://localhost:8080";

    synchronized void setHub(ChatHub hub) {
        this.hub = hub;
    }

    synchronized void setWebBase(String webBase) {
        this.webBase = webBase;
    }

    public synchronized String webBase() {
        return webBase;
    }

    /** Milliseconds, strictly increasing, so order by time is order of events. */
    synchronized long now() {
        long t = System.currentTimeMillis();
        if (t <= lastTime) {
            t = lastTime + 1;
        }
        lastTime = t;
        return t;
    }

    String newSecret() {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- images

    /** Keeps an uploaded image and returns the URL the web host serves it under. */
    public synchronized String saveImage(byte[] data) {
        String name = "i" + imageSeq.incrementAndGet() + "-" + Long.toHexString(random.nextLong() & 0xffffffL) + ".jpg";
        images.put(name, data);
        return webBase + "/img/" + name;
    }

    public synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** Base64 image text from the client (NO_WRAP) to a stored image URL; null when absent. */
    String saveBase64(String b64) {
        if (b64 == null || b64.isEmpty()) {
            return null;
        }
        byte[] data;
        try {
            data = java.util.Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new ApiError("400300", "The image could not be read.");
        }
        return saveImage(data);
    }

    // ---------------------------------------------------------------- identity

    /** Finds the account for a user_id in any of its forms: fb id, "t"+twitter, "i"+insta, uid. */
    public synchronized Account resolve(String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        Long id = fbIndex.get(userId);
        if (id == null && userId.length() > 1 && userId.charAt(0) == 't') {
            id = twitterIndex.get(userId.substring(1));
        }
        if (id == null && userId.length() > 1 && userId.charAt(0) == 'i') {
            id = instaIndex.get(userId.substring(1));
        }
        if (id == null) {
            Account byUid = accountByText(userId);
            if (byUid != null && byUid.login != null) {
                id = byUid.id;
            }
        }
        Account account = id == null ? null : accounts.get(id);
        return account == null || account.quit ? null : account;
    }

    public synchronized Account account(long id) {
        Account a = accounts.get(id);
        return a == null || a.quit ? null : a;
    }

    Account accountByText(String id) {
        try {
            return accounts.get(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized Account accountByUsername(String name) {
        if (name == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (!a.quit && a.username != null && a.username.equalsIgnoreCase(name.trim())) {
                return a;
            }
        }
        return null;
    }

    /** The social id a token stands for: a registered token, else the part before its first '-' or '.'. */
    synchronized String socialId(String provider, String... tokens) {
        for (String token : tokens) {
            if (token == null || token.isEmpty()) {
                continue;
            }
            String known = socialTokens.get(provider + ":" + token);
            if (known != null) {
                return known;
            }
            if ("insta".equals(provider) && instaTokens.containsKey(token)) {
                return instaTokens.get(token);
            }
        }
        for (String token : tokens) {
            if (token == null) {
                continue;
            }
            int cut = -1;
            for (int i = 0; i < token.length(); i++) {
                char c = token.charAt(i);
                if (c == '-' || c == '.') {
                    cut = i;
                    break;
                }
                if (!Character.isLetterOrDigit(c) && c != '_') {
                    break;
                }
            }
            if (cut > 0) {
                return token.substring(0, cut);
            }
        }
        return null;
    }

    private Account newAccount() {
        long id = accountSeq.incrementAndGet();
        Account a = new Account(id, newSecret(), now());
        accounts.put(id, a);
        return a;
    }

    /** member/register, member/register/twitter, member/register/insta: sign in or create. */
    public synchronized Account registerSocial(String provider, String token, String tokenSecret, String uuid) {
        String socialId = "twitter".equals(provider) ? socialId(provider, token, tokenSecret) : socialId(provider, token);
        if (socialId == null) {
            throw new ApiError("401200", "The sign-in could not be verified.");
        }
        Map<String, Long> index = index(provider);
        Long id = index.get(socialId);
        Account a = id == null ? null : accounts.get(id);
        if (a == null || a.quit) {
            a = newAccount();
            index.put(socialId, a.id);
        }
        setSocial(a, provider, socialId, token, tokenSecret);
        if (uuid != null) {
            a.uuid = uuid;
        }
        return a;
    }

    private Map<String, Long> index(String provider) {
        switch (provider) {
            case "fb": return fbIndex;
            case "twitter": return twitterIndex;
            case "insta": return instaIndex;
            default: throw new IllegalArgumentException(provider);
        }
    }

    private void setSocial(Account a, String provider, String socialId, String token, String tokenSecret) {
        switch (provider) {
            case "fb":
                a.fbId = socialId;
                a.fbToken = token;
                break;
            case "twitter":
                a.twitterId = socialId;
                a.twitterToken = token;
                a.twitterSecret = tokenSecret;
                break;
            default:
                a.instaId = socialId;
                a.instaToken = token;
                InstaUser iu = instaUsers.get(socialId);
                if (iu != null) {
                    a.instaName = iu.username;
                }
                break;
        }
    }

    /** member/link/{fb,twitter,insta}. */
    public synchronized void link(Account a, String provider, String token, String tokenSecret) {
        String socialId = "twitter".equals(provider) ? socialId(provider, token, tokenSecret) : socialId(provider, token);
        if (socialId == null) {
            throw new ApiError("401200", "The sign-in could not be verified.");
        }
        Map<String, Long> index = index(provider);
        Long owner = index.get(socialId);
        if (owner != null && owner != a.id && accounts.get(owner) != null && !accounts.get(owner).quit) {
            throw new ApiError("409200", "This account is already linked to another user.");
        }
        String old = "fb".equals(provider) ? a.fbId : "twitter".equals(provider) ? a.twitterId : a.instaId;
        if (old != null) {
            index.remove(old);
        }
        index.put(socialId, a.id);
        setSocial(a, provider, socialId, token, tokenSecret);
    }

    /** member/unlink/{fb,twitter,insta}. */
    public synchronized void unlink(Account a, String provider) {
        switch (provider) {
            case "fb":
                if (a.fbId != null) fbIndex.remove(a.fbId);
                a.fbId = a.fbToken = a.fbName = null;
                break;
            case "twitter":
                if (a.twitterId != null) twitterIndex.remove(a.twitterId);
                a.twitterId = a.twitterToken = a.twitterSecret = a.twitterName = null;
                break;
            default:
                if (a.instaId != null) instaIndex.remove(a.instaId);
                a.instaId = a.instaToken = a.instaName = null;
                break;
        }
    }

    /** member/reg_uid. */
    public synchronized Account registerUid(String login, String password, String uuid) {
        if (login == null || login.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError("400100", "Enter an ID and a password.");
        }
        String key = login.trim().toLowerCase(Locale.ROOT);
        Long existing = logins.get(key);
        if (existing != null && accounts.get(existing) != null && !accounts.get(existing).quit) {
            throw new ApiError("400110", "This ID is already in use.");
        }
        Account a = newAccount();
        a.login = login.trim();
        a.password = password;
        a.uuid = uuid;
        logins.put(key, a.id);
        return a;
    }

    /** member/login_uid. */
    public synchronized Account loginUid(String login, String password) {
        Long id = login == null ? null : logins.get(login.trim().toLowerCase(Locale.ROOT));
        Account a = id == null ? null : accounts.get(id);
        if (a == null || a.quit || password == null || !password.equals(a.password)) {
            throw new ApiError("401100", "The ID or the password is wrong.");
        }
        return a;
    }

    /** The error an account gets on signed requests: suspended by the operator, or by reports. */
    public synchronized void checkNotBlocked(Account a) {
        if (a.suspended) {
            throw new ApiError("403500", "This account has been suspended.");
        }
        if (a.reportedBy.size() >= reportLimit) {
            throw new ApiError("403600", "This account has been blocked after reports from other users.");
        }
    }

    /** member/me/quit2: the account and its sign-ins go away. */
    public synchronized void quit(Account a) {
        a.quit = true;
        unlink(a, "fb");
        unlink(a, "twitter");
        unlink(a, "insta");
        if (a.login != null) {
            logins.remove(a.login.toLowerCase(Locale.ROOT));
        }
        for (Post p : posts.values()) {
            if (p.ownerId == a.id) {
                p.deleted = true;
            }
        }
        for (Room r : new ArrayList<>(rooms.values())) {
            if (!r.single && r.members.containsKey(a.id)) {
                leaveGroup(a, r, "out");
            }
        }
    }

    /** member/me/update. */
    public synchronized void updateProfile(Account a, Map<String, Object> p) {
        String username = str(p, "username");
        if (username != null) {
            username = username.trim();
            if (username.isEmpty()) {
                throw new ApiError("400120", "Enter a user name.");
            }
            Account other = accountByUsername(username);
            if (other != null && other.id != a.id) {
                throw new ApiError("400121", "This user name is already in use.");
            }
            a.username = username;
            if (a.nickname == null) {
                a.nickname = username;
            }
        }
        if (str(p, "nickname") != null) a.nickname = str(p, "nickname");
        if (str(p, "email") != null) a.email = str(p, "email");
        if (str(p, "gender") != null) a.gender = str(p, "gender");
        if (str(p, "birthday") != null) a.birthdate = str(p, "birthday").matches("\\d{8}") ? str(p, "birthday") : null;
        if (str(p, "greetings") != null) a.greetings = str(p, "greetings");
        if (str(p, "location") != null) a.location = str(p, "location");
        if (str(p, "locale") != null) a.locale = str(p, "locale");
        String image = saveBase64(str(p, "profile_image"));
        if (image != null) {
            a.profileImage = image;
        }
        if (a.username == null) {
            a.username = a.login != null ? a.login : "user" + a.id;
            if (accountByUsername(a.username) != null && accountByUsername(a.username) != a) {
                a.username = "user" + a.id;
            }
        }
        a.hasProfile = true;
    }

    static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double) {
            double d = (Double) v;
            return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
        }
        return v.toString();
    }

    static Double dbl(String s) {
        if (s == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long lng(String s, long fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public synchronized void registerGcm(Account a, String gcmId, String uuid) {
        if (gcmId != null && !gcmId.isEmpty()) {
            a.gcmIds.add(gcmId);
        }
        if (uuid != null) {
            a.uuid = uuid;
        }
    }

    public synchronized void moveTo(Account a, Double lat, Double lon) {
        if (lat != null && lon != null && Math.abs(lat) <= 90 && Math.abs(lon) <= 180) {
            a.lat = lat;
            a.lon = lon;
            a.locatedAt = now();
        }
    }

    // ---------------------------------------------------------------- relations

    public synchronized boolean blockedEitherWay(long a, long b) {
        Account x = accounts.get(a);
        Account y = accounts.get(b);
        return (x != null && x.blocked.contains(b)) || (y != null && y.blocked.contains(a));
    }

    boolean visible(Account viewer, Account owner) {
        return owner != null && !owner.quit && !owner.suspended && owner.reportedBy.size() < reportLimit
                && (viewer == null || !blockedEitherWay(viewer.id, owner.id));
    }

    /** member/report/{userId} with type "report". */
    public synchronized void reportUser(Account me, long targetId) {
        Account t = accounts.get(targetId);
        if (t == null || t.quit) {
            throw new ApiError("404200", "No such user.");
        }
        if (t.id != me.id) {
            t.reportedBy.add(me.id);
        }
    }

    /** member/report/{userId} without type: block the user; their 1:1 room closes. */
    public synchronized void blockUser(Account me, long targetId) {
        Account t = accounts.get(targetId);
        if (t == null) {
            throw new ApiError("404200", "No such user.");
        }
        if (t.id == me.id) {
            return;
        }
        me.blocked.add(t.id);
        Room r = singleRoom(me.id, t.id);
        if (r != null) {
            r.closed = true;
            r.hiddenFor.add(me.id);
            r.updatedAt = now();
        }
    }

    // ---------------------------------------------------------------- posts

    public synchronized Post post(long id) {
        Post p = posts.get(id);
        return p == null || p.deleted ? null : p;
    }

    public synchronized Post requirePost(Account viewer, long id) {
        Post p = post(id);
        if (p == null || !visible(viewer, accounts.get(p.ownerId)) && p.ownerId != viewer.id) {
            throw new ApiError("404300", "This post is no longer available.");
        }
        return p;
    }

    /** post/write. */
    public synchronized Post createPost(Account a, Map<String, Object> p) {
        String image = saveBase64(str(p, "image"));
        String contents = str(p, "contents");
        if (image == null && (contents == null || contents.isEmpty())) {
            throw new ApiError("400310", "A post needs a photo.");
        }
        Post post = new Post(postSeq.incrementAndGet(), a.id, now());
        post.imageUrl = image;
        post.thumbUrl = image;
        post.contents = contents;
        post.tag = str(p, "tag");
        post.clientTag = str(p, "client_tag");
        post.title = str(p, "title");
        post.placeId = str(p, "place_id");
        post.placeName = str(p, "place_name");
        post.lat = dbl(str(p, "lat"));
        post.lon = dbl(str(p, "lon"));
        if (post.lat == null || post.lon == null) {
            post.lat = a.lat;
            post.lon = a.lon;
        } else if (a.lat == null) {
            moveTo(a, post.lat, post.lon);
        }
        Place place = null;
        if (post.placeId != null && !"0".equals(post.placeId)) {
            place = places.get(lng(post.placeId, 0));
        }
        post.locationText = place != null ? place.name
                : post.placeName != null ? post.placeName
                : post.tag != null && str(p, "app_name") != null ? post.tag : a.location;
        long count = lng(str(p, "count"), DELIVERY_LIMIT);
        post.targetCount = (int) Math.max(1, Math.min(DELIVERY_LIMIT, count));
        post.isProfile = "1".equals(str(p, "mode")) || "1".equals(str(p, "post_type"));
        if (post.isProfile && image != null) {
            a.profileImage = image;
        }
        if (post.placeName != null && !post.placeName.isEmpty() && post.lat != null && post.lon != null) {
            addPlace(post.placeName, post.lat, post.lon);
        }
        posts.put(post.id, post);
        return post;
    }

    /** post/delete/{id}: only the owner. */
    public synchronized void deletePost(Account a, long id) {
        Post p = post(id);
        if (p == null) {
            throw new ApiError("404300", "This post is no longer available.");
        }
        if (p.ownerId != a.id) {
            throw new ApiError("403300", "Only the owner can delete this post.");
        }
        p.deleted = true;
        p.updatedAt = now();
    }

    /** like/{id}. */
    public synchronized void like(Account a, long postId) {
        Post p = requirePost(a, postId);
        a.seenPosts.add(p.id);
        if (p.likes.containsKey(a.id) || p.ownerId == a.id) {
            return;
        }
        long now = now();
        Like like = new Like(likeSeq.incrementAndGet(), p.id, a.id, now);
        likes.put(like.id, like);
        p.likes.put(a.id, like.id);
        p.updatedAt = now;
        Account owner = accounts.get(p.ownerId);
        boolean both = likedAnyPostOf(owner.id, a.id);
        Notification n = notify(owner.id, both ? "like_both" : "like", a.id);
        n.postId = p.id;
        if (both) {
            Notification back = notify(a.id, "like_both", owner.id);
            back.postId = p.id;
        }
        int total = likesReceived(owner.id);
        for (int step : LIKE_TOTAL_STEPS) {
            if (total >= step && owner.likeTotalNotified < step) {
                owner.likeTotalNotified = step;
                Notification t = notify(owner.id, "like_total", 0);
                t.count = step;
            }
        }
    }

    boolean likedAnyPostOf(long likerId, long ownerId) {
        for (Post p : posts.values()) {
            if (!p.deleted && p.ownerId == ownerId && p.likes.containsKey(likerId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized int likesReceived(long userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (!p.deleted && p.ownerId == userId) {
                n += p.likes.size();
            }
        }
        return n;
    }

    public synchronized int likesGiven(long userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (!p.deleted && p.likes.containsKey(userId)) {
                n++;
            }
        }
        return n;
    }

    public synchronized int postCount(long userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (!p.deleted && p.ownerId == userId && p.chatroomId == 0) {
                n++;
            }
        }
        return n;
    }

    /** archive/{id} and skip/{id}: the card leaves the viewer's deck. */
    public synchronized void skip(Account a, long postId) {
        Post p = post(postId);
        if (p == null) {
            throw new ApiError("404300", "This post is no longer available.");
        }
        a.seenPosts.add(p.id);
        if (p.ownerId != a.id) {
            p.skips.add(a.id);
        }
    }

    /** report/{id}. */
    public synchronized void reportPost(Account a, long postId, String reason) {
        Post p = post(postId);
        if (p == null) {
            throw new ApiError("404300", "This post is no longer available.");
        }
        a.seenPosts.add(p.id);
        if (p.ownerId != a.id) {
            p.reports.put(a.id, reason == null ? "" : reason);
            p.updatedAt = now();
            Account owner = accounts.get(p.ownerId);
            if (owner != null) {
                owner.reportedBy.add(a.id);
            }
        }
    }

    /** Posts for the viewer's deck, nearest first, each post going to at most its target count. */
    public synchronized List<Post> inbox(Account viewer, int limit) {
        List<Post> result = deckCandidates(viewer, viewer.lat, viewer.lon, true);
        if (result.size() > limit) {
            result = new ArrayList<>(result.subList(0, limit));
        }
        for (Post p : result) {
            deliver(p, viewer);
        }
        return result;
    }

    /** How many cards the viewer's deck holds now. */
    public synchronized int deckSize(Account viewer) {
        return deckCandidates(viewer, viewer.lat, viewer.lon, true).size();
    }

    /** inbox/nearby: the posts around a place that the deck did not bring, nearest first. */
    public synchronized List<Post> nearby(Account viewer, Double lat, Double lon, int limit) {
        if (lat == null || lon == null) {
            lat = viewer.lat;
            lon = viewer.lon;
        } else {
            moveTo(viewer, lat, lon);
        }
        List<Post> result = deckCandidates(viewer, lat, lon, false);
        if (result.size() > limit) {
            result = new ArrayList<>(result.subList(0, limit));
        }
        return result;
    }

    private List<Post> deckCandidates(Account viewer, Double lat, Double lon, boolean capped) {
        List<Post> result = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.deleted || p.ownerId == viewer.id || p.isProfile || viewer.seenPosts.contains(p.id)) {
                continue;
            }
            if (!visible(viewer, accounts.get(p.ownerId))) {
                continue;
            }
            if (p.chatroomId > 0) {
                Room r = rooms.get(p.chatroomId);
                if (r == null || r.closed || r.members.containsKey(viewer.id) || r.banned.contains(viewer.id)
                        || viewer.blockedGroups.contains(r.id)) {
                    continue;
                }
            }
            boolean delivered = p.deliveredTo.contains(viewer.id);
            if (capped && !delivered && p.deliveredTo.size() >= p.targetCount) {
                continue;
            }
            if (!capped && delivered) {
                continue;
            }
            result.add(p);
        }
        final Double fLat = lat;
        final Double fLon = lon;
        result.sort(Comparator.comparingDouble((Post p) -> distance(fLat, fLon, p.lat, p.lon))
                .thenComparing(Comparator.comparingLong((Post p) -> p.createdAt).reversed()));
        return result;
    }

    private void deliver(Post p, Account viewer) {
        if (!p.deliveredTo.add(viewer.id)) {
            return;
        }
        double d = distance(p.lat, p.lon, viewer.lat, viewer.lon);
        if (d < Double.MAX_VALUE && d > p.distDeliveredKm) {
            p.distDeliveredKm = d;
        }
        for (int step : SPREAD_STEPS) {
            if (p.deliveredTo.size() == step && p.spreadNotified < step) {
                p.spreadNotified = step;
                Notification n = notify(p.ownerId, "spread", 0);
                n.postId = p.id;
            }
        }
    }

    /** Great-circle distance in km; unknown places are farthest. */
    public static double distance(Double lat1, Double lon1, Double lat2, Double lon2) {
        if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) {
            return Double.MAX_VALUE;
        }
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A user's own posts (profile), newest first, older than maxId when given. */
    public synchronized List<Post> postsOf(Account viewer, long ownerId, long maxId, int limit) {
        List<Post> result = new ArrayList<>();
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        for (Post p : all) {
            if (p.deleted || p.ownerId != ownerId || p.chatroomId > 0 || (maxId > 0 && p.id >= maxId)) {
                continue;
            }
            result.add(p);
            if (result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    /** Posts a user liked, newest like first, as (like, post) pairs older than maxLikeId. */
    public synchronized List<Like> likedBy(long userId, long maxLikeId, int limit) {
        List<Like> all = new ArrayList<>(likes.values());
        Collections.reverse(all);
        List<Like> result = new ArrayList<>();
        for (Like l : all) {
            Post p = posts.get(l.postId);
            if (l.userId != userId || p == null || p.deleted || !p.likes.containsKey(userId)
                    || (maxLikeId > 0 && l.id >= maxLikeId)) {
                continue;
            }
            result.add(l);
            if (result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    /** likes/{postId}: the likers, newest first, older than maxLikeId. */
    public synchronized List<Like> likersOf(Account viewer, long postId, long maxLikeId, int limit) {
        Post p = requirePost(viewer, postId);
        List<Like> result = new ArrayList<>();
        List<Long> ids = new ArrayList<>(p.likes.values());
        Collections.sort(ids, Collections.reverseOrder());
        for (Long likeId : ids) {
            Like l = likes.get(likeId);
            if (maxLikeId > 0 && l.id >= maxLikeId) {
                continue;
            }
            if (!visible(viewer, accounts.get(l.userId))) {
                continue;
            }
            result.add(l);
            if (result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    public synchronized Like like(long likeId) {
        return likes.get(likeId);
    }

    /**
     * member/me/likes: likes on my posts grouped by the liker; a group's id is the newest like id
     * in it, groups newest first, those older than the cursor group when given.
     */
    public synchronized List<Map.Entry<Long, List<Like>>> likesReceivedGrouped(Account me, long cursor, int limit) {
        LinkedHashMap<Long, List<Like>> byUser = new LinkedHashMap<>();
        List<Like> all = new ArrayList<>(likes.values());
        Collections.reverse(all);
        for (Like l : all) {
            Post p = posts.get(l.postId);
            if (p == null || p.deleted || p.ownerId != me.id || !p.likes.containsKey(l.userId)) {
                continue;
            }
            if (!visible(me, accounts.get(l.userId))) {
                continue;
            }
            byUser.computeIfAbsent(l.userId, k -> new ArrayList<>()).add(l);
        }
        List<Map.Entry<Long, List<Like>>> groups = new ArrayList<>();
        for (Map.Entry<Long, List<Like>> e : byUser.entrySet()) {
            long groupId = e.getValue().get(0).id;
            if (cursor > 0 && groupId >= cursor) {
                continue;
            }
            groups.add(Map.entry(groupId, e.getValue()));
            if (groups.size() >= limit) {
                break;
            }
        }
        return groups;
    }

    // ---------------------------------------------------------------- comments

    /** comment/{postId}. */
    public synchronized Comment comment(Account a, long postId, String contents, String imageB64, String mention, String emoticon) {
        Post p = requirePost(a, postId);
        String image = saveBase64(imageB64);
        if ((contents == null || contents.trim().isEmpty()) && image == null && (emoticon == null || emoticon.isEmpty())) {
            throw new ApiError("400320", "Enter a comment.");
        }
        long now = now();
        Comment c = new Comment(commentSeq.incrementAndGet(), p.id, a.id, now);
        c.contents = contents;
        c.imageUrl = image;
        c.emoticon = emoticon;
        Set<Long> mentioned = new LinkedHashSet<>();
        if (mention != null) {
            for (String name : mention.split(",")) {
                Account m = accountByUsername(name.trim().startsWith("@") ? name.trim().substring(1) : name.trim());
                if (m != null && m.id != a.id) {
                    mentioned.add(m.id);
                }
            }
        }
        if (contents != null) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("@([\\p{L}\\p{N}_.]+)").matcher(contents);
            while (matcher.find()) {
                Account m = accountByUsername(matcher.group(1));
                if (m != null && m.id != a.id) {
                    mentioned.add(m.id);
                }
            }
        }
        c.mentions.addAll(mentioned);
        p.comments.add(c);
        p.updatedAt = now;
        if (p.ownerId != a.id) {
            Notification n = notify(p.ownerId, "comment", a.id);
            n.postId = p.id;
            n.commentId = c.id;
            n.contents = contents;
        }
        for (long m : mentioned) {
            if (m == p.ownerId) {
                continue;
            }
            Notification n = notify(m, "comment_mention", a.id);
            n.postId = p.id;
            n.commentId = c.id;
            n.contents = contents;
        }
        return c;
    }

    public synchronized Comment findComment(long postId, long commentId) {
        Post p = posts.get(postId);
        if (p == null) {
            return null;
        }
        for (Comment c : p.comments) {
            if (c.id == commentId) {
                return c;
            }
        }
        return null;
    }

    /** comment/{postId}/delete/{commentId}: the comment's writer or the post's owner. */
    public synchronized void deleteComment(Account a, long postId, long commentId) {
        Post p = requirePost(a, postId);
        Comment c = findComment(postId, commentId);
        if (c == null || c.deleted) {
            throw new ApiError("404310", "This comment is no longer available.");
        }
        if (c.ownerId != a.id && p.ownerId != a.id) {
            throw new ApiError("403310", "Only the writer can delete this comment.");
        }
        c.deleted = true;
        p.updatedAt = now();
    }

    /**
     * comments/{postId}: with a limit and "desc", the newest ones newest first; else the page of
     * (up to 20) comments just older than firstCommentId (all when absent), oldest first.
     */
    public synchronized List<Comment> comments(Account viewer, long postId, long firstCommentId, int limit, boolean desc) {
        Post p = requirePost(viewer, postId);
        List<Comment> live = new ArrayList<>();
        for (Comment c : p.comments) {
            if (!c.deleted && visible(viewer, accounts.get(c.ownerId)) && (firstCommentId <= 0 || c.id < firstCommentId)) {
                live.add(c);
            }
        }
        int from = Math.max(0, live.size() - limit);
        List<Comment> page = new ArrayList<>(live.subList(from, live.size()));
        if (desc) {
            Collections.reverse(page);
        }
        return page;
    }

    public synchronized int commentCount(Post p) {
        int n = 0;
        for (Comment c : p.comments) {
            if (!c.deleted) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- notifications

    private final List<Notification> pendingNotifications = new ArrayList<>();

    Notification notify(long userId, String type, long relatedUserId) {
        Notification n = new Notification(notiSeq.incrementAndGet(), userId, type, relatedUserId, now());
        notifications.put(n.id, n);
        pendingNotifications.add(n);
        return n;
    }

    /** Takes the notifications made since the last call (pushed by the API). */
    synchronized List<Notification> takePendingNotifications() {
        List<Notification> list = new ArrayList<>(pendingNotifications);
        pendingNotifications.clear();
        return list;
    }

    /** member/me/noti_v2: newest first, older than maxId when given. */
    public synchronized List<Notification> notifications(Account a, long maxId, int limit) {
        List<Notification> all = new ArrayList<>(notifications.values());
        Collections.reverse(all);
        List<Notification> result = new ArrayList<>();
        for (Notification n : all) {
            if (n.userId != a.id || (maxId > 0 && n.id >= maxId)) {
                continue;
            }
            if (n.relatedUserId > 0 && !visible(a, accounts.get(n.relatedUserId))) {
                continue;
            }
            if (n.postId > 0 && post(n.postId) == null) {
                continue;
            }
            result.add(n);
            if (result.size() >= limit) {
                break;
            }
        }
        return result;
    }

    /** member/me/noti/remove: everything up to maxId (all when absent) is read. */
    public synchronized void markNotificationsRead(Account a, long maxId) {
        for (Notification n : notifications.values()) {
            if (n.userId == a.id && (maxId <= 0 || n.id <= maxId)) {
                n.read = true;
            }
        }
    }

    public synchronized int unreadNotifications(long userId) {
        int n = 0;
        for (Notification x : notifications.values()) {
            if (x.userId == userId && !x.read) {
                n++;
            }
        }
        return n;
    }

    public synchronized Notification notification(long id) {
        return notifications.get(id);
    }

    // ---------------------------------------------------------------- people

    /** member/find/{q}: user names and nicknames containing the text. */
    public synchronized List<Account> find(Account viewer, String q, int limit) {
        List<Account> result = new ArrayList<>();
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (needle.startsWith("@")) {
            needle = needle.substring(1);
        }
        if (needle.isEmpty()) {
            return result;
        }
        List<Account> exact = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.id == viewer.id || !a.hasProfile || !visible(viewer, a)) {
                continue;
            }
            String u = a.username == null ? "" : a.username.toLowerCase(Locale.ROOT);
            String n = a.nickname == null ? "" : a.nickname.toLowerCase(Locale.ROOT);
            if (u.equals(needle)) {
                exact.add(a);
            } else if (u.contains(needle) || n.contains(needle)) {
                result.add(a);
            }
        }
        exact.addAll(result);
        return exact.size() > limit ? new ArrayList<>(exact.subList(0, limit)) : exact;
    }

    /** Whether the two have a 1:1 room the partner answered. */
    public synchronized boolean friends(long a, long b) {
        Room r = singleRoom(a, b);
        return r != null && r.accepted && !r.closed;
    }

    public synchronized int friendCount(long userId) {
        int n = 0;
        for (Room r : rooms.values()) {
            if (r.single && r.accepted && !r.closed && (r.requesterId == userId || r.partnerId == userId)) {
                n++;
            }
        }
        return n;
    }

    /** 0 none, 1 I asked (sent the first message), 3 they asked me, 2 both talk (friends). */
    public synchronized int friendStatus(Account viewer, long other) {
        if (viewer == null) {
            return 0;
        }
        Room r = singleRoom(viewer.id, other);
        if (r == null || r.closed) {
            return 0;
        }
        if (r.accepted) {
            return 2;
        }
        return r.requesterId == viewer.id ? 1 : 3;
    }

    /** Whether the user has a live chat socket. */
    public boolean online(long userId) {
        return hub instanceof ChatSocketServer && ((ChatSocketServer) hub).isOnline(userId);
    }

    /**
     * member/suggestions: "suggestions" = the accounts marked official, "invited_users" = people who
     * started a chat with me I have not answered, "people" = the people whose posts I liked, the
     * newest like first, after the given person.
     */
    public synchronized Map<String, List<Account>> suggestions(Account me, long after, int limit) {
        List<Account> official = new ArrayList<>();
        List<Account> invited = new ArrayList<>();
        if (after <= 0) {
            for (Account a : accounts.values()) {
                if (a.official && a.id != me.id && visible(me, a)) {
                    official.add(a);
                }
            }
            for (Room r : rooms.values()) {
                if (r.single && !r.closed && !r.accepted && r.partnerId == me.id) {
                    Account a = account(r.requesterId);
                    if (a != null && visible(me, a) && !invited.contains(a)) {
                        invited.add(a);
                    }
                }
            }
        }
        List<Account> liked = new ArrayList<>();
        List<Like> all = new ArrayList<>(likes.values());
        Collections.reverse(all);
        for (Like l : all) {
            Post p = posts.get(l.postId);
            if (l.userId == me.id && p != null && !p.deleted && p.ownerId != me.id && p.likes.containsKey(me.id)) {
                Account a = account(p.ownerId);
                if (a != null && visible(me, a) && !liked.contains(a)) {
                    liked.add(a);
                }
            }
        }
        List<Account> people = new ArrayList<>();
        boolean passed = after <= 0;
        for (Account a : liked) {
            if (!passed) {
                passed = a.id == after;
                continue;
            }
            people.add(a);
            if (people.size() >= limit) {
                break;
            }
        }
        Map<String, List<Account>> result = new LinkedHashMap<>();
        result.put("suggestions", official);
        result.put("invited_users", invited);
        result.put("people", people);
        return result;
    }

    // ---------------------------------------------------------------- places

    synchronized Place addPlace(String name, double lat, double lon) {
        for (Place p : places.values()) {
            if (p.name.equalsIgnoreCase(name) && distance(p.lat, p.lon, lat, lon) < 0.5) {
                return p;
            }
        }
        Place p = new Place(placeSeq.incrementAndGet(), name, lat, lon);
        places.put(p.id, p);
        return p;
    }

    /** location/places: known places within 5 km, nearest first. */
    public synchronized List<Place> placesNear(double lat, double lon, int limit) {
        List<Place> result = new ArrayList<>();
        for (Place p : places.values()) {
            if (distance(lat, lon, p.lat, p.lon) <= 5.0) {
                result.add(p);
            }
        }
        result.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon)));
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    // ---------------------------------------------------------------- 1:1 chat

    private static String pairKey(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    public synchronized Room singleRoom(long a, long b) {
        Long id = singleRoomIndex.get(pairKey(a, b));
        return id == null ? null : rooms.get(id);
    }

    public synchronized Room room(long id) {
        return rooms.get(id);
    }

    /** chat/send. */
    public synchronized Message sendMessage(Account me, String receiverText, String type, String contents,
                                            String imageB64, String tag, String emoticon) {
        Account to = receiverText == null ? null : accountByText(receiverText);
        if (to == null || to.id == me.id) {
            throw new ApiError("500502", "This user cannot receive messages.");
        }
        Room r = singleRoom(me.id, to.id);
        if (to.quit) {
            throw new ApiError("500501", "This chat room is no longer active.");
        }
        if (blockedEitherWay(me.id, to.id) || !visible(null, to)) {
            throw new ApiError("500502", "This user cannot receive messages.");
        }
        if (r != null && r.closed) {
            throw new ApiError("500501", "This chat room is no longer active.");
        }
        String image = saveBase64(imageB64);
        if (type == null || type.isEmpty()) {
            type = image != null ? "photo" : "message";
        }
        if ("photo".equals(type) && image == null) {
            throw new ApiError("400300", "The image could not be read.");
        }
        if (!"photo".equals(type) && (contents == null || contents.isEmpty()) && (emoticon == null || emoticon.isEmpty())) {
            throw new ApiError("400330", "Enter a message.");
        }
        long now = now();
        boolean first = false;
        if (r == null) {
            r = new Room(roomSeq.incrementAndGet(), true, now);
            r.requesterId = me.id;
            r.partnerId = to.id;
            rooms.put(r.id, r);
            singleRoomIndex.put(pairKey(me.id, to.id), r.id);
            first = true;
        } else if (!r.accepted && me.id == r.partnerId) {
            r.accepted = true;
        }
        r.hiddenFor.clear();
        Message m = new Message(messageSeq.incrementAndGet(), r.id, me.id, to.id, now);
        m.type = type;
        m.contents = contents;
        m.imageUrl = image;
        m.tag = tag;
        m.emoticon = emoticon;
        r.messages.add(m);
        r.updatedAt = now;
        if (first) {
            Notification n = notify(to.id, "first_msg", me.id);
            n.payloadType = type;
            n.contents = contents;
            n.emoticon = emoticon;
        }
        return m;
    }

    /** chat/read: the receiver read these messages; returns the ones that changed. */
    public synchronized List<Message> markRead(Account me, List<Long> ids) {
        List<Message> changed = new ArrayList<>();
        long now = now();
        for (long id : ids) {
            Message m = message(id);
            if (m != null && m.receiverId == me.id && m.readAt == 0) {
                m.readAt = now;
                changed.add(m);
            }
        }
        return changed;
    }

    public synchronized Message message(long id) {
        for (Room r : rooms.values()) {
            if (!r.single) {
                continue;
            }
            for (Message m : r.messages) {
                if (m.id == id) {
                    return m;
                }
            }
        }
        return null;
    }

    /** chat/messages: my messages with their read state. */
    public synchronized List<Message> messages(Account me, List<Long> ids) {
        List<Message> result = new ArrayList<>();
        for (long id : ids) {
            Message m = message(id);
            if (m != null && (m.senderId == me.id || m.receiverId == me.id)) {
                result.add(m);
            }
        }
        return result;
    }

    /** 1:1 messages of the user newer than maxId, oldest first. */
    public synchronized List<Message> messagesSince(long userId, long maxId) {
        List<Message> result = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (!r.single || (r.requesterId != userId && r.partnerId != userId)) {
                continue;
            }
            for (Message m : r.messages) {
                if (m.id > maxId && !blockedBy(userId, m)) {
                    result.add(m);
                }
            }
        }
        result.sort(Comparator.comparingLong(m -> m.id));
        return result;
    }

    private boolean blockedBy(long userId, Message m) {
        Account me = accounts.get(userId);
        long other = m.senderId == userId ? m.receiverId : m.senderId;
        return me != null && me.blocked.contains(other);
    }

    /** chat/list: my 1:1 rooms (not closed by me) and my group rooms, newest first. */
    public synchronized List<Room> chatRooms(Account me) {
        List<Room> result = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.single) {
                if ((r.requesterId == me.id || r.partnerId == me.id) && !r.hiddenFor.contains(me.id)
                        && !me.blocked.contains(r.other(me.id))) {
                    result.add(r);
                }
            } else if (r.members.containsKey(me.id)) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparingLong((Room r) -> r.updatedAt).reversed());
        return result;
    }

    /** chat/room: the 1:1 room with that user, or 500119 when there is none. */
    public synchronized Room chatRoomWith(Account me, String otherText) {
        Account other = otherText == null ? null : accountByText(otherText);
        Room r = other == null ? null : singleRoom(me.id, other.id);
        if (r == null) {
            throw new ApiError("500119", "There is no chat room with this user yet.");
        }
        return r;
    }

    // ---------------------------------------------------------------- group chat

    /** groupchat/create: a room managed by its maker, and the card that invites people nearby. */
    public synchronized Room createGroup(Account me, Map<String, Object> p) {
        long now = now();
        Room r = new Room(roomSeq.incrementAndGet(), false, now);
        r.title = str(p, "title");
        if (r.title == null || r.title.trim().isEmpty()) {
            throw new ApiError("400340", "Enter a title for the group chat.");
        }
        r.imageUrl = saveBase64(str(p, "image"));
        r.lat = dbl(str(p, "lat"));
        r.lon = dbl(str(p, "lon"));
        if (r.lat == null || r.lon == null) {
            r.lat = me.lat;
            r.lon = me.lon;
        }
        r.locationText = str(p, "location_text");
        r.tag = str(p, "tag");
        if (r.locationText != null && !r.locationText.isEmpty() && r.lat != null && r.lon != null) {
            addPlace(r.locationText, r.lat, r.lon);
        }
        r.managerId = me.id;
        rooms.put(r.id, r);
        Post card = new Post(postSeq.incrementAndGet(), me.id, now);
        card.imageUrl = r.imageUrl;
        card.thumbUrl = r.imageUrl;
        card.contents = r.title;
        card.title = r.title;
        card.lat = r.lat;
        card.lon = r.lon;
        card.locationText = r.locationText;
        card.tag = r.tag;
        card.chatroomId = r.id;
        posts.put(card.id, card);
        r.postId = card.id;
        joinGroupInternal(me, r);
        return r;
    }

    /** Group messages produced by the last group operation, to be delivered by the caller. */
    private final List<GroupMessage> pendingGroup = new ArrayList<>();

    private GroupMessage groupMessage(Room r, long ownerId, String type) {
        long now = now();
        GroupMessage m = new GroupMessage(groupMessageSeq.incrementAndGet(), r.id, ownerId, now);
        m.type = type;
        r.groupMessages.add(m);
        r.updatedAt = now;
        pendingGroup.add(m);
        return m;
    }

    private void joinGroupInternal(Account me, Room r) {
        r.members.put(me.id, now());
        groupMessage(r, me.id, "in");
    }

    /** groupchat/in. */
    public synchronized Room joinGroup(Account me, long roomId, long postId) {
        Room r = rooms.get(roomId);
        if (r == null && postId > 0) {
            Post card = post(postId);
            r = card == null ? null : rooms.get(card.chatroomId);
        }
        if (r == null || r.single || r.closed) {
            throw new ApiError("500601", "This group chat is no longer available.");
        }
        if (r.banned.contains(me.id) || me.blockedGroups.contains(r.id)) {
            throw new ApiError("500602", "You cannot join this group chat.");
        }
        if (r.postId > 0) {
            me.seenPosts.add(r.postId);
        }
        if (!r.members.containsKey(me.id)) {
            joinGroupInternal(me, r);
        }
        return r;
    }

    private Room memberRoom(Account me, long roomId) {
        Room r = rooms.get(roomId);
        if (r == null || r.single) {
            throw new ApiError("500601", "This group chat is no longer available.");
        }
        if (!r.members.containsKey(me.id)) {
            throw new ApiError("500603", "You are not a member of this group chat.");
        }
        return r;
    }

    /** groupchat/out. */
    public synchronized Room leaveGroup(Account me, long roomId) {
        Room r = memberRoom(me, roomId);
        leaveGroup(me, r, "out");
        return r;
    }

    private void leaveGroup(Account me, Room r, String type) {
        groupMessage(r, me.id, type);
        r.members.remove(me.id);
        afterMemberLeft(r, me.id);
    }

    private void afterMemberLeft(Room r, long leftId) {
        if (r.members.isEmpty()) {
            r.closed = true;
            Post card = posts.get(r.postId);
            if (card != null) {
                card.deleted = true;
            }
            return;
        }
        if (r.managerId == leftId) {
            r.managerId = r.members.keySet().iterator().next();
            groupMessage(r, r.managerId, "manager_change");
        }
    }

    /** groupchat/block: leave and never see the group again. */
    public synchronized Room blockGroup(Account me, long roomId) {
        Room r = rooms.get(roomId);
        if (r == null || r.single) {
            throw new ApiError("500601", "This group chat is no longer available.");
        }
        me.blockedGroups.add(r.id);
        if (r.postId > 0) {
            me.seenPosts.add(r.postId);
        }
        if (r.members.containsKey(me.id)) {
            leaveGroup(me, r, "out");
        }
        return r;
    }

    /** groupchat/fire: the manager bans a member. */
    public synchronized Room fire(Account me, long roomId, String userText) {
        Room r = memberRoom(me, roomId);
        if (r.managerId != me.id) {
            throw new ApiError("500604", "Only the manager can remove members.");
        }
        Account target = userText == null ? null : accountByText(userText);
        if (target == null || !r.members.containsKey(target.id) || target.id == me.id) {
            throw new ApiError("500605", "This user is not a member of this group chat.");
        }
        GroupMessage m = groupMessage(r, target.id, "fire");
        m.contents = Json.write(Render.user(this, accounts.get(r.managerId), null, false));
        r.members.remove(target.id);
        r.banned.add(target.id);
        return r;
    }

    /** groupchat/write. */
    public synchronized GroupMessage writeGroup(Account me, long roomId, String type, String contents,
                                                String imageB64, String tag, String emoticon) {
        Room r = memberRoom(me, roomId);
        String image = saveBase64(imageB64);
        if (type == null || type.isEmpty()) {
            type = image != null ? "photo" : "message";
        }
        if ("photo".equals(type) && image == null) {
            throw new ApiError("400300", "The image could not be read.");
        }
        if (!"photo".equals(type) && (contents == null || contents.isEmpty()) && (emoticon == null || emoticon.isEmpty())) {
            throw new ApiError("400330", "Enter a message.");
        }
        GroupMessage m = groupMessage(r, me.id, type);
        m.contents = contents;
        m.imageUrl = image;
        m.tag = tag;
        m.emoticon = emoticon;
        return m;
    }

    /** groupchat/info. */
    public synchronized Room groupInfo(Account me, long roomId) {
        return memberRoom(me, roomId);
    }

    /**
     * groupchat/read: the room's history before message beforeId (the oldest one the client holds;
     * ids come from one sequence across all rooms), the last `limit` of them, oldest first.
     */
    public synchronized List<GroupMessage> readGroup(Account me, long roomId, long beforeId, int limit) {
        Room r = memberRoom(me, roomId);
        List<GroupMessage> result = new ArrayList<>();
        for (GroupMessage m : r.groupMessages) {
            if (beforeId <= 0 || m.id < beforeId) {
                result.add(m);
            }
        }
        if (result.size() > limit) {
            result = new ArrayList<>(result.subList(result.size() - limit, result.size()));
        }
        return result;
    }

    /** Group messages of the user's rooms created after the time, oldest first. */
    public synchronized List<GroupMessage> groupMessagesSince(long userId, long afterTime) {
        List<GroupMessage> result = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.single) {
                continue;
            }
            Long joinedAt = r.members.get(userId);
            for (GroupMessage m : r.groupMessages) {
                boolean mine = joinedAt != null && m.createdAt >= joinedAt;
                boolean myFire = "fire".equals(m.type) && m.ownerId == userId;
                if ((mine || myFire) && m.createdAt > afterTime) {
                    result.add(m);
                }
            }
        }
        result.sort(Comparator.comparingLong(m -> m.createdAt));
        return result;
    }

    public synchronized GroupMessage lastGroupMessage(Room r) {
        return r.groupMessages.isEmpty() ? null : r.groupMessages.get(r.groupMessages.size() - 1);
    }

    /** Takes the group messages made since the last call (delivered over the socket by the API). */
    synchronized List<GroupMessage> takePendingGroup() {
        List<GroupMessage> list = new ArrayList<>(pendingGroup);
        pendingGroup.clear();
        return list;
    }

    /** Who gets a group message: the members, and for "fire" also the removed member (not one who left). */
    public synchronized List<Long> groupRecipients(GroupMessage m) {
        Room r = rooms.get(m.roomId);
        List<Long> ids = new ArrayList<>(r == null ? Collections.emptySet() : r.members.keySet());
        if ("fire".equals(m.type) && !ids.contains(m.ownerId)) {
            ids.add(m.ownerId);
        }
        return ids;
    }

    // ---------------------------------------------------------------- pushes

    synchronized void push(long userId, Map<String, String> data) {
        Account a = accounts.get(userId);
        if (a == null || a.quit) {
            return;
        }
        if (a.gcmIds.isEmpty()) {
            pushes.add(new Push(userId, null, data));
        }
        for (String gcm : a.gcmIds) {
            pushes.add(new Push(userId, gcm, data));
        }
    }

    // ---------------------------------------------------------------- Instagram stand-in

    public synchronized InstaUser instaUser(String name) {
        for (InstaUser u : instaUsers.values()) {
            if (u.username.equalsIgnoreCase(name)) {
                return u;
            }
        }
        String id = Long.toString(1000000 + instaUsers.size() + 1);
        InstaUser u = new InstaUser(id);
        u.username = name;
        u.fullName = name;
        u.picture = saveImage(picture(name));
        instaUsers.put(id, u);
        return u;
    }

    /** A 150x150 JPEG: a colour from the name with a lighter disc, as a profile picture. */
    static byte[] picture(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(150, 150, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        java.awt.Color color = new java.awt.Color(0x404040 | (name.hashCode() & 0xbfbfbf));
        g.setColor(color);
        g.fillRect(0, 0, 150, 150);
        g.setColor(color.brighter());
        g.fillOval(35, 35, 80, 80);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A token for the Instagram user, in Instagram's own form "<user id>.<app>.<random>". */
    public synchronized String instaToken(InstaUser u) {
        String token = u.id + ".150." + newSecret();
        instaTokens.put(token, u.id);
        return token;
    }

    public synchronized InstaUser instaUserForToken(String token) {
        String id = token == null ? null : instaTokens.get(token);
        if (id == null && token != null) {
            Long acc = null;
            String sid = socialId("insta", token);
            if (sid != null) {
                acc = instaIndex.get(sid);
            }
            if (acc != null && token.equals(accounts.get(acc).instaToken)) {
                id = sid;
            }
        }
        if (id == null) {
            return null;
        }
        InstaUser u = instaUsers.get(id);
        if (u == null) {
            u = new InstaUser(id);
            u.username = "instagram" + id;
            u.fullName = u.username;
            instaUsers.put(id, u);
        }
        return u;
    }

    /** A new photo on the person's Instagram; the app account linked to it gets "type_insta_callback". */
    public synchronized InstaMedia addInstaMedia(InstaUser u, byte[] jpeg, String caption) {
        InstaMedia m = new InstaMedia(mediaSeq.incrementAndGet() + "_" + u.id, u.id, now());
        m.imageUrl = saveImage(jpeg);
        m.thumbUrl = m.imageUrl;
        m.caption = caption;
        instaMedia.put(m.id, m);
        u.media.add(m.id);
        Long account = instaIndex.get(u.id);
        if (account != null) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("type", "type_insta_callback");
            data.put("server_type", "live");
            data.put("badge_count", "0");
            data.put("payload", Json.write(Json.obj("media_id", m.id)));
            push(account, data);
        }
        return m;
    }

    /** Takes the pushes recorded for the user (all users when userId is 0). */
    public synchronized List<Push> takePushes(long userId) {
        List<Push> out = new ArrayList<>();
        for (java.util.Iterator<Push> it = pushes.iterator(); it.hasNext(); ) {
            Push p = it.next();
            if (userId == 0 || p.userId == userId) {
                out.add(p);
                it.remove();
            }
        }
        return out;
    }

    public synchronized InstaMedia instaMedia(String id) {
        return instaMedia.get(id);
    }
}
