// Part of the server stand-in (stubs/server): the HTTPS API under /150.api/.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the client's POSTs: reads the three body shapes (signed, unsigned, raw form), checks
 * the signature, finds the account from any of its identifiers, runs the request on the store
 * and answers {error_code, error_msg, payload as JSON text}, always with HTTP 200.
 */
final class Api implements HttpHandler {

    static final String PREFIX = "/150.api/";

    /** Raw form bodies: the fields come directly, no payload, hash, salt or user_id. */
    private static final Set<String> RAW = new HashSet<>(Arrays.asList(
            "member/register", "member/register/twitter", "member/register/insta",
            "member/reg_uid", "member/login_uid"));

    /** Unsigned bodies: only payload. */
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("etc/data", "etc/device_log"));

    /** Signed requests an account may make before it has a profile. */
    private static final Set<String> NO_PROFILE_NEEDED = new HashSet<>(Arrays.asList(
            "member/me/update", "member/me/registerGCM", "member/me/quit2",
            "member/link/fb", "member/link/twitter", "member/link/insta",
            "member/unlink/fb", "member/unlink/twitter", "member/unlink/insta"));

    private final StubServer server;

    Api(StubServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            String path = decodePath(ex.getRequestURI().getRawPath());
            if (ex.getRequestURI().getRawQuery() != null) {
                // the app does not encode path segments: a '?' in one arrives as a query
                path += "?" + decodePath(ex.getRequestURI().getRawQuery());
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            if (!path.startsWith(PREFIX)) {
                throw new Store.ApiError("404000", "Unknown API path.");
            }
            Object payload = route(path, path.substring(PREFIX.length()), form);
            answer = envelope("200000", "", payload);
        } catch (Store.ApiError e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            answer = envelope("500000", "The server could not handle the request.", null);
        }
        try {
            flushEvents();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (server.nextApiAnswer != null) {
            answer = server.nextApiAnswer;
            server.nextApiAnswer = null;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String envelope(String code, String message, Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("error_msg", message);
        if (payload != null) {
            m.put("payload", Json.write(payload));
        }
        return Json.write(m);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Percent-decodes a raw path as UTF-8 ('+' stays); raw non-ASCII bytes are taken as they came. */
    static String decodePath(String raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                try {
                    out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // a lone '%' stays as it is
                }
            }
            if (c < 0x100) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** k=v&k=v&: keys as they are, values URL-decoded (UTF-8). */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                throw new Store.ApiError("400000", "The request body could not be read.");
            }
        }
        return form;
    }

    static String sha256Hex(String text, Charset charset) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signed body: finds the account and checks hash = sha256(path + secret + salt + payload). */
    private Store.Account authenticate(String path, Map<String, String> form) {
        String userId = form.get("user_id");
        String hash = form.get("hash");
        String salt = form.get("salt");
        String payload = form.get("payload");
        if (userId == null || userId.isEmpty()) {
            throw new Store.ApiError("403100", "Please sign in.");
        }
        Store.Account a = store().resolve(userId);
        if (a == null) {
            throw new Store.ApiError("403100", "This account could not be found. Please sign in again.");
        }
        if (hash == null || salt == null || payload == null) {
            throw new Store.ApiError("403200", "The request is not signed.");
        }
        String data = path + a.secret + salt + payload;
        boolean ok = hash.equalsIgnoreCase(sha256Hex(data, StandardCharsets.UTF_8))
                || hash.equalsIgnoreCase(sha256Hex(data, Charset.defaultCharset()));
        if (!ok) {
            throw new Store.ApiError("403200", "The request signature is not valid. Please sign in again.");
        }
        store().checkNotBlocked(a);
        return a;
    }

    private static Map<String, Object> payload(Map<String, String> form) {
        try {
            return Json.parseObject(form.get("payload"));
        } catch (IllegalArgumentException e) {
            throw new Store.ApiError("400000", "The request payload is not JSON.");
        }
    }

    private Object route(String fullPath, String p, Map<String, String> form) {
        Store s = store();
        if (RAW.contains(p)) {
            return raw(p, form);
        }
        if (UNSIGNED.contains(p)) {
            return unsigned(p, payload(form));
        }
        Store.Account me = authenticate(fullPath, form);
        Map<String, Object> in = payload(form);
        if (!me.hasProfile && !NO_PROFILE_NEEDED.contains(p) && !p.startsWith("location/move/")) {
            throw new Store.ApiError("404100", "Please make your profile first.");
        }
        String[] seg = p.split("/", -1);
        synchronized (s) {
            switch (seg[0]) {
                case "member":
                    return member(me, p, seg, in);
                case "location":
                    return location(me, seg, in);
                case "post":
                    return post(me, seg, in);
                case "like":
                    need(seg, 2);
                    s.like(me, num(seg[1]));
                    return null;
                case "likes": {
                    need(seg, 2);
                    List<Object> out = new ArrayList<>();
                    for (Store.Like l : s.likersOf(me, num(seg[1]), num(Store.str(in, "max_id"), 0), limit(in, 20))) {
                        Map<String, Object> u = Render.user(s, s.account(l.userId), me, false);
                        u.put("order_id", Render.id(l.id));
                        u.put("like_id", Render.id(l.id));
                        out.add(u);
                    }
                    return out;
                }
                case "comment": {
                    need(seg, 2);
                    if (seg.length >= 4 && "delete".equals(seg[2])) {
                        s.deleteComment(me, num(seg[1]), num(seg[3]));
                        return null;
                    }
                    Store.Comment c = s.comment(me, num(seg[1]), Store.str(in, "contents"), Store.str(in, "image"),
                            Store.str(in, "mention"), Store.str(in, "emoticon"));
                    return Render.comment(s, c, me);
                }
                case "comments": {
                    need(seg, 2);
                    boolean hasLimit = in.get("limit") != null;
                    int limit = hasLimit ? limit(in, 20) : 20;
                    boolean desc = "desc".equalsIgnoreCase(Store.str(in, "order"));
                    List<Object> out = new ArrayList<>();
                    for (Store.Comment c : s.comments(me, num(seg[1]), num(Store.str(in, "first_comment_id"), 0), limit, desc)) {
                        out.add(Render.comment(s, c, me));
                    }
                    return out;
                }
                case "archive":
                case "skip":
                    need(seg, 2);
                    s.skip(me, num(seg[1]));
                    return null;
                case "report":
                    need(seg, 2);
                    s.reportPost(me, num(seg[1]), Store.str(in, "reason"));
                    return null;
                case "inbox": {
                    if (seg.length >= 2 && "nearby".equals(seg[1])) {
                        return Render.posts(s, s.nearby(me, Store.dbl(Store.str(in, "lat")), Store.dbl(Store.str(in, "lon")), limit(in, 50)), me);
                    }
                    return Render.posts(s, s.inbox(me, limit(in, 50)), me);
                }
                case "chat":
                    return chat(me, seg, in);
                case "groupchat":
                    return group(me, seg, in);
                default:
                    throw new Store.ApiError("404000", "Unknown API path.");
            }
        }
    }

    private Object raw(String p, Map<String, String> form) {
        Store s = store();
        Store.Account a;
        switch (p) {
            case "member/register":
                a = s.registerSocial("fb", form.get("secret"), null, form.get("uuid"));
                return Json.obj("secret", a.secret);
            case "member/register/twitter":
                a = s.registerSocial("twitter", form.get("token"), form.get("secret"), form.get("uuid"));
                return Json.obj("secret", a.secret);
            case "member/register/insta":
                a = s.registerSocial("insta", form.get("secret"), null, form.get("uuid"));
                return Json.obj("secret", a.secret);
            case "member/reg_uid":
                a = s.registerUid(form.get("userid"), form.get("password"), form.get("uuid"));
                return Json.obj("id", a.idText(), "secret", a.secret);
            default:
                a = s.loginUid(form.get("userid"), form.get("password"));
                return Json.obj("id", a.idText(), "secret", a.secret);
        }
    }

    private Object unsigned(String p, Map<String, Object> in) {
        Store s = store();
        synchronized (s) {
            if ("etc/device_log".equals(p)) {
                s.deviceLogs.add(Store.str(in, "contents") == null ? "" : Store.str(in, "contents"));
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            String version = Store.str(in, "version");
            boolean upgrade = version != null && StubServer.compareVersions(version, s.minimumVersion) < 0;
            m.put("in_maintenance", s.maintenance ? 1 : 0);
            m.put("need_upgrade", upgrade ? 1 : 0);
            m.put("message", s.maintenance ? s.maintenanceMessage : upgrade ? s.upgradeMessage : null);
            m.put("message_uri", s.maintenance ? s.maintenanceUri : null);
            m.put("webview_uri", s.eventUri);
            m.put("popup_btn_text", s.popupButtonText);
            m.put("popup_btn_uri", s.popupButtonUri);
            return m;
        }
    }

    private Object member(Store.Account me, String p, String[] seg, Map<String, Object> in) {
        Store s = store();
        switch (p) {
            case "member/me":
                if (!me.hasProfile) {
                    throw new Store.ApiError("404100", "Please make your profile first.");
                }
                return Render.user(s, me, me, true);
            case "member/me/update":
                s.updateProfile(me, in);
                return Render.user(s, me, me, true);
            case "member/me/registerGCM":
                s.registerGcm(me, Store.str(in, "gcm_id"), Store.str(in, "uuid"));
                return null;
            case "member/me/quit2":
                s.quit(me);
                return null;
            case "member/me/noti_v2": {
                List<Object> out = new ArrayList<>();
                for (Store.Notification n : s.notifications(me, num(Store.str(in, "max_id"), 0), limit(in, 30))) {
                    out.add(Render.notification(s, n, me));
                }
                return out;
            }
            case "member/me/noti/remove":
                s.markNotificationsRead(me, num(Store.str(in, "max_id"), 0));
                return null;
            case "member/me/likes": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<Long, List<Store.Like>> g : s.likesReceivedGrouped(me, num(Store.str(in, "cursor"), 0), limit(in, 20))) {
                    List<Object> posts = new ArrayList<>();
                    for (Store.Like l : g.getValue()) {
                        posts.add(Render.post(s, s.posts.get(l.postId), me));
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("id", Render.id(g.getKey()));
                    group.put("user", Render.user(s, s.account(g.getValue().get(0).userId), me, false));
                    group.put("created_at", g.getValue().get(0).createdAt);
                    group.put("posts", posts);
                    out.add(group);
                }
                return out;
            }
            case "member/suggestions": {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, List<Store.Account>> e : s.suggestions(me, num(Store.str(in, "after"), 0), limit(in, 20)).entrySet()) {
                    List<Object> list = new ArrayList<>();
                    for (Store.Account a : e.getValue()) {
                        Map<String, Object> u = Render.user(s, a, me, false);
                        u.put("online", s.online(a.id) ? 1 : 0);
                        list.add(u);
                    }
                    out.put(e.getKey(), list);
                }
                return out;
            }
            default:
                break;
        }
        need(seg, 3);
        String rest = p.substring(p.indexOf('/', "member/".length()) + 1);
        switch (seg[1]) {
            case "link":
                if (!Arrays.asList("fb", "twitter", "insta").contains(seg[2])) {
                    break;
                }
                s.link(me, seg[2], "twitter".equals(seg[2]) ? Store.str(in, "token") : Store.str(in, "secret"),
                        "twitter".equals(seg[2]) ? Store.str(in, "secret") : null);
                return null;
            case "unlink":
                if (!Arrays.asList("fb", "twitter", "insta").contains(seg[2])) {
                    break;
                }
                s.unlink(me, seg[2]);
                return null;
            case "find": {
                List<Object> out = new ArrayList<>();
                for (Store.Account a : s.find(me, rest, 50)) {
                    out.add(Render.user(s, a, me, false));
                }
                return out;
            }
            case "profile":
            case "profile_name": {
                Store.Account who = "profile".equals(seg[1]) ? s.accountByText(rest) : null;
                if (who == null) {
                    who = s.accountByUsername(rest);
                }
                if (who == null || who.quit || !who.hasProfile || (who.id != me.id && !s.visible(me, who))) {
                    throw new Store.ApiError("404200", "This user could not be found.");
                }
                Map<String, Object> u = Render.user(s, who, me, who.id == me.id);
                String include = Store.str(in, "include");
                if (include == null || include.contains("posts")) {
                    u.put("posts", Render.posts(s, s.postsOf(me, who.id, num(Store.str(in, "post_max_id"), 0),
                            num(Store.str(in, "post_limit"), 20) > 0 ? (int) num(Store.str(in, "post_limit"), 20) : 20), me));
                }
                return u;
            }
            case "activity": {
                Store.Account who = s.accountByText(rest);
                if (who == null || who.quit) {
                    throw new Store.ApiError("404200", "This user could not be found.");
                }
                List<Object> out = new ArrayList<>();
                for (Store.Like l : s.likedBy(who.id, num(Store.str(in, "max_id"), 0), limit(in, 20))) {
                    Store.Post post = s.posts.get(l.postId);
                    if (!s.visible(me, s.accounts.get(post.ownerId)) && post.ownerId != me.id) {
                        continue;
                    }
                    Map<String, Object> m = Render.post(s, post, me);
                    m.put("activity_id", Render.id(l.id));
                    out.add(m);
                }
                return out;
            }
            case "report": {
                Store.Account who = s.accountByText(rest);
                if (who == null) {
                    throw new Store.ApiError("404200", "This user could not be found.");
                }
                if ("report".equals(Store.str(in, "type")) || "report".equals(Store.str(in, "action"))) {
                    s.reportUser(me, who.id);
                } else {
                    s.blockUser(me, who.id);
                }
                return null;
            }
            default:
                break;
        }
        throw new Store.ApiError("404000", "Unknown API path.");
    }

    private Object location(Store.Account me, String[] seg, Map<String, Object> in) {
        Store s = store();
        if (seg.length >= 4 && "move".equals(seg[1])) {
            s.moveTo(me, Store.dbl(seg[2]), Store.dbl(seg[3]));
            return null;
        }
        if (seg.length >= 2 && "places".equals(seg[1])) {
            Double lat = Store.dbl(Store.str(in, "lat"));
            Double lon = Store.dbl(Store.str(in, "lon"));
            List<Object> out = new ArrayList<>();
            if (lat != null && lon != null) {
                s.moveTo(me, lat, lon);
                for (Store.Place pl : s.placesNear(lat, lon, 20)) {
                    out.add(Render.place(pl));
                }
            }
            return out;
        }
        throw new Store.ApiError("404000", "Unknown API path.");
    }

    private Object post(Store.Account me, String[] seg, Map<String, Object> in) {
        Store s = store();
        need(seg, 2);
        if ("write".equals(seg[1])) {
            Store.Post post = s.createPost(me, in);
            announceInbox(post);
            return Render.post(s, post, me);
        }
        if ("delete".equals(seg[1])) {
            need(seg, 3);
            s.deletePost(me, num(seg[2]));
            return null;
        }
        return Render.post(s, s.requirePost(me, num(seg[1])), me);
    }

    private Object chat(Store.Account me, String[] seg, Map<String, Object> in) {
        Store s = store();
        need(seg, 2);
        switch (seg[1]) {
            case "list": {
                List<Object> out = new ArrayList<>();
                for (Store.Room r : s.chatRooms(me)) {
                    out.add(Render.room(s, r, me));
                }
                return out;
            }
            case "room":
                return Render.room(s, s.chatRoomWith(me, Store.str(in, "id_user")), me);
            case "send": {
                Store.Message m = s.sendMessage(me, Store.str(in, "id_receiver"), Store.str(in, "type"),
                        Store.str(in, "contents"), Store.str(in, "image"), Store.str(in, "tag"), Store.str(in, "emoticon"));
                Map<String, Object> json = Render.message(s, m);
                server.chat().deliver(m.senderId, List.of(json));
                server.chat().deliver(m.receiverId, List.of(json));
                Map<String, Object> push = Render.message(s, m);
                push.put("sender", Render.user(s, me, s.account(m.receiverId), false));
                pushTo(m.receiverId, "type_msg", push);
                return json;
            }
            case "read": {
                for (Store.Message m : s.markRead(me, ids(Store.str(in, "message_ids")))) {
                    server.chat().deliver(m.senderId, List.of(Render.message(s, m)));
                }
                return null;
            }
            case "messages": {
                List<Object> out = new ArrayList<>();
                for (Store.Message m : s.messages(me, ids(Store.str(in, "message_ids")))) {
                    out.add(Render.message(s, m));
                }
                return out;
            }
            default:
                throw new Store.ApiError("404000", "Unknown API path.");
        }
    }

    private Object group(Store.Account me, String[] seg, Map<String, Object> in) {
        Store s = store();
        need(seg, 2);
        long roomId = num(Store.str(in, "id_chatroom"), 0);
        switch (seg[1]) {
            case "create":
                return Render.room(s, s.createGroup(me, in), me);
            case "in":
                return Render.room(s, s.joinGroup(me, roomId, num(Store.str(in, "id"), 0)), me);
            case "out":
                s.leaveGroup(me, roomId);
                return null;
            case "block":
                s.blockGroup(me, roomId);
                return null;
            case "fire":
                s.fire(me, roomId, Store.str(in, "id_user"));
                return null;
            case "write":
                return Render.groupMessage(s, s.writeGroup(me, roomId, Store.str(in, "type"), Store.str(in, "contents"),
                        Store.str(in, "image"), Store.str(in, "tag"), Store.str(in, "emoticon")), me);
            case "info": {
                Store.Room r = s.groupInfo(me, num(Store.str(in, "id_group_chatroom"), 0));
                List<Object> members = new ArrayList<>();
                int limit = limit(in, 150);
                for (Long id : r.members.keySet()) {
                    Store.Account a = s.accounts.get(id);
                    if (a != null && members.size() < limit) {
                        Map<String, Object> u = Render.user(s, a, me, false);
                        u.put("join_at", r.members.get(id));
                        u.put("is_manager", id == r.managerId ? 1 : 0);
                        members.add(u);
                    }
                }
                return Json.obj("info", Render.room(s, r, me), "members", members);
            }
            case "read": {
                List<Object> out = new ArrayList<>();
                for (Store.GroupMessage m : s.readGroup(me, num(Store.str(in, "id_group_chatroom"), 0),
                        num(Store.str(in, "join_at"), 0), limit(in, 100))) {
                    out.add(Render.groupMessage(s, m, me));
                }
                return out;
            }
            default:
                throw new Store.ApiError("404000", "Unknown API path.");
        }
    }

    // ---------------------------------------------------------------- events

    /** Sends the group messages and notifications the request made: socket and pushes. */
    private void flushEvents() {
        Store s = store();
        synchronized (s) {
            for (Store.GroupMessage m : s.takePendingGroup()) {
                Store.Room r = s.room(m.roomId);
                for (long userId : s.groupRecipients(m)) {
                    Store.Account viewer = s.account(userId);
                    server.chat().deliver(userId, List.of(Render.groupMessage(s, m, viewer)));
                    if (userId != m.ownerId && r != null) {
                        Map<String, Object> push = Render.groupMessage(s, m, viewer);
                        push.put("chatroom", Render.room(s, r, viewer));
                        pushTo(userId, "type_msg_group", push);
                    }
                }
            }
            for (Store.Notification n : s.takePendingNotifications()) {
                pushTo(n.userId, "type_noti", Render.notification(s, n, s.account(n.userId)));
            }
        }
    }

    /** A new post near people: each one whose deck it joins gets a "type_inbox" push. */
    private void announceInbox(Store.Post post) {
        Store s = store();
        List<Store.Account> near = new ArrayList<>();
        for (Store.Account a : s.accounts.values()) {
            if (a.id != post.ownerId && !a.quit && a.hasProfile && s.visible(a, s.accounts.get(post.ownerId))) {
                near.add(a);
            }
        }
        near.sort((x, y) -> Double.compare(Store.distance(post.lat, post.lon, x.lat, x.lon),
                Store.distance(post.lat, post.lon, y.lat, y.lon)));
        for (int i = 0; i < near.size() && i < post.targetCount; i++) {
            Store.Account a = near.get(i);
            int count = s.deckSize(a);
            pushTo(a.id, "type_inbox", Json.obj("cnt_inbox", count));
        }
    }

    private void pushTo(long userId, String type, Object payload) {
        Store s = store();
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("server_type", "live");
        data.put("badge_count", Integer.toString(s.unreadNotifications(userId)));
        data.put("payload", Json.write(payload));
        s.push(userId, data);
    }

    // ---------------------------------------------------------------- helpers

    private static void need(String[] seg, int n) {
        if (seg.length < n || seg[n - 1].isEmpty()) {
            throw new Store.ApiError("404000", "Unknown API path.");
        }
    }

    static long num(String text) {
        long n = num(text, -1);
        if (n < 0) {
            throw new Store.ApiError("404300", "This item could not be found.");
        }
        return n;
    }

    static long num(String text, long fallback) {
        return Store.lng(text, fallback);
    }

    static int limit(Map<String, Object> in, int fallback) {
        long n = num(Store.str(in, "limit"), fallback);
        return n <= 0 ? fallback : (int) Math.min(n, 1000);
    }

    static List<Long> ids(String text) {
        List<Long> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                long n = num(part.trim(), -1);
                if (n > 0) {
                    ids.add(n);
                }
            }
        }
        return ids;
    }
}
