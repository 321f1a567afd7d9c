// Part of the server stand-in (stubs/server): the plain web host and the outside hosts the app names.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The web host (plain http): terms, privacy and FAQ pages, the share page /p/{postId} and the
 * uploaded images /img/{name}. The outside hosts (reached through the hosts file): the store page
 * of play.google.com with the newest version it is given, and api.instagram.com's sign-in page,
 * users/self and media answers from the media the stand-in holds.
 */
final class Web implements HttpHandler {

    static final String APP_ID = "com.cyberen.onefifty";

    private final StubServer server;
    private final boolean outside;

    Web(StubServer server, boolean outside) {
        this.server = server;
        this.outside = outside;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);
            if (host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = Api.decodePath(ex.getRequestURI().getRawPath());
            if (path.startsWith(Api.PREFIX)) {
                server.api().handle(ex);
                return;
            }
            if (host.endsWith("play.google.com")) {
                store(ex, path);
            } else if (host.endsWith("instagram.com")) {
                instagram(ex, path);
            } else if (outside && !host.equals("localhost") && !host.equals(server.host)) {
                send(ex, 404, "text/plain", "No such host here.");
            } else {
                web(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Server error.");
        }
    }

    // ---------------------------------------------------------------- web host

    private void web(HttpExchange ex, String path) throws IOException {
        Store s = server.store;
        String p = path.toLowerCase(Locale.ROOT);
        if (p.startsWith("/img/")) {
            byte[] data = s.image(path.substring(5));
            if (data == null) {
                send(ex, 404, "text/plain", "No such image.");
            } else {
                sendBytes(ex, 200, "image/jpeg", data);
            }
            return;
        }
        if (p.startsWith("/p/")) {
            sharePage(ex, path.substring(3));
            return;
        }
        String name = p.replaceAll("\\.html?$", "");
        if (name.endsWith("terms") || name.endsWith("tos")) {
            page(ex, "Terms of service",
                    "<p>By using the app you agree to these terms.</p>"
                    + "<h2>Your account</h2><p>Keep your ID and password to yourself. One person, one account.</p>"
                    + "<h2>What you post</h2><p>You keep the rights to your photos and texts; you let us show them to the people"
                    + " the app delivers them to. Do not post what you have no right to, nor anything unlawful or hurtful.</p>"
                    + "<h2>Blocking</h2><p>Accounts that many people report, or that break these terms, can be suspended.</p>");
        } else if (name.endsWith("privacy")) {
            page(ex, "Privacy policy",
                    "<p>We keep what you give us: your profile, your photos, your messages and the place your phone reports,"
                    + " and we use it only to run the service.</p>"
                    + "<h2>Location</h2><p>Your location decides whose inbox your photos reach; others see only the distance"
                    + " and the place name you choose.</p>"
                    + "<h2>Deleting</h2><p>Leaving the service deletes your account and hides your posts.</p>");
        } else if (name.endsWith("faq") || name.endsWith("help")) {
            page(ex, "FAQ",
                    "<h2>Who sees my photo?</h2><p>Up to 150 people near the place you post from.</p>"
                    + "<h2>How do I start a chat?</h2><p>Like a photo or open a profile and tap the chat button.</p>"
                    + "<h2>How do I block someone?</h2><p>Use the menu of the chat room or of the photo.</p>");
        } else if ("/".equals(p) || p.isEmpty()) {
            page(ex, "150", "<p><a href=\"/terms\">Terms</a> &middot; <a href=\"/privacy\">Privacy</a> &middot;"
                    + " <a href=\"/faq\">FAQ</a></p>");
        } else {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>Not found.</p></body></html>");
        }
    }

    private void sharePage(HttpExchange ex, String idText) throws IOException {
        Store s = server.store;
        StringBuilder body = new StringBuilder();
        synchronized (s) {
            Store.Post p = s.post(Store.lng(idText, -1));
            Store.Account owner = p == null ? null : s.account(p.ownerId);
            if (p == null || owner == null || !s.visible(null, owner)) {
                send(ex, 404, "text/html; charset=utf-8",
                        "<html><body><p>This post is no longer available.</p></body></html>");
                return;
            }
            body.append("<p class=\"owner\">").append(esc(owner.username)).append("</p>");
            if (p.imageUrl != null) {
                body.append("<p><img src=\"").append(esc(p.imageUrl)).append("\" alt=\"photo\" width=\"640\"></p>");
            }
            if (p.contents != null) {
                body.append("<p class=\"contents\">").append(esc(p.contents)).append("</p>");
            }
            if (p.locationText != null) {
                body.append("<p class=\"place\">").append(esc(p.locationText)).append("</p>");
            }
            body.append("<p class=\"likes\">").append(p.likes.size()).append(" likes &middot; ")
                    .append(s.commentCount(p)).append(" comments</p>");
        }
        page(ex, "150", body.toString());
    }

    // ---------------------------------------------------------------- play.google.com

    private void store(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex);
        if (!path.startsWith("/store/apps/details") || !APP_ID.equals(q.get("id"))) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>We're sorry, the requested URL was not found.</p></body></html>");
            return;
        }
        String version;
        synchronized (server.store) {
            version = server.store.storeVersion;
        }
        page(ex, "150 - Apps on Google Play",
                "<div class=\"details-section metadata\">\n"
                + "<div class=\"meta-info\"><div class=\"title\">Current Version</div>"
                + "<div class=\"content\" itemprop=\"softwareVersion\"> " + esc(version) + " </div></div>\n"
                + "<div class=\"meta-info\"><div class=\"title\">Requires Android</div>"
                + "<div class=\"content\" itemprop=\"operatingSystems\"> 4.0 and up </div></div>\n</div>");
    }

    // ---------------------------------------------------------------- instagram

    private void instagram(HttpExchange ex, String path) throws IOException {
        Store s = server.store;
        Map<String, String> q = query(ex);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            q.putAll(Api.parseForm(new String(Api.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        if (p.equals("/oauth/authorize")) {
            authorize(ex, q);
            return;
        }
        if (p.equals("/oauth/access_token")) {
            synchronized (s) {
                String code = q.get("code");
                String token = code == null ? null : s.instaCodes.remove(code);
                Store.InstaUser u = s.instaUserForToken(token);
                if (u == null) {
                    sendJson(ex, 400, Json.obj("error_type", "OAuthException", "code", 400,
                            "error_message", "Matching code was not found or was already used."));
                    return;
                }
                sendJson(ex, 200, Json.obj("access_token", token, "user", instaUserJson(u)));
            }
            return;
        }
        if (p.startsWith("/v1/")) {
            synchronized (s) {
                Store.InstaUser me = s.instaUserForToken(q.get("access_token"));
                if (me == null) {
                    sendJson(ex, 400, Json.obj("meta", Json.obj("error_type", "OAuthAccessTokenException", "code", 400,
                            "error_message", "The access_token provided is invalid.")));
                    return;
                }
                if (p.equals("/v1/users/self")) {
                    sendJson(ex, 200, Json.obj("meta", Json.obj("code", 200), "data", instaUserJson(me)));
                    return;
                }
                if (p.equals("/v1/users/self/media/recent")) {
                    List<Object> list = new ArrayList<>();
                    for (int i = me.media.size() - 1; i >= 0; i--) {
                        list.add(mediaJson(s, s.instaMedia(me.media.get(i))));
                    }
                    sendJson(ex, 200, Json.obj("meta", Json.obj("code", 200), "data", list));
                    return;
                }
                if (p.startsWith("/v1/media/")) {
                    Store.InstaMedia m = s.instaMedia(p.substring("/v1/media/".length()));
                    if (m == null) {
                        sendJson(ex, 400, Json.obj("meta", Json.obj("error_type", "APINotFoundError", "code", 400,
                                "error_message", "invalid media id")));
                        return;
                    }
                    sendJson(ex, 200, Json.obj("meta", Json.obj("code", 200), "data", mediaJson(s, m)));
                    return;
                }
            }
        }
        sendJson(ex, 404, Json.obj("meta", Json.obj("error_type", "APINotFoundError", "code", 404,
                "error_message", "this endpoint does not exist")));
    }

    /** The sign-in page: signs in the stand-in's current Instagram person and redirects with a token. */
    private void authorize(HttpExchange ex, Map<String, String> q) throws IOException {
        String redirect = q.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            sendJson(ex, 400, Json.obj("error_type", "OAuthException", "code", 400,
                    "error_message", "You must include a valid redirect_uri"));
            return;
        }
        Store s = server.store;
        String location;
        synchronized (s) {
            String name = q.get("username") != null ? q.get("username") : s.nextInstagramUser;
            Store.InstaUser u = s.instaUser(name);
            String token = s.instaToken(u);
            String state = q.get("state") == null ? "" : "&state=" + enc(q.get("state"));
            if ("code".equals(q.get("response_type"))) {
                String code = s.newSecret();
                s.instaCodes.put(code, token);
                location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + state;
            } else {
                location = redirect + "#access_token=" + token + state;
            }
        }
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html; charset=utf-8", "<html><body><a href=\"" + esc(location) + "\">Continue</a></body></html>");
    }

    static Map<String, Object> instaUserJson(Store.InstaUser u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("full_name", u.fullName);
        m.put("profile_picture", u.picture);
        m.put("bio", "");
        m.put("website", "");
        return m;
    }

    static Map<String, Object> mediaJson(Store s, Store.InstaMedia m) {
        Map<String, Object> images = new LinkedHashMap<>();
        images.put("thumbnail", Json.obj("url", m.thumbUrl, "width", 150, "height", 150));
        images.put("low_resolution", Json.obj("url", m.imageUrl, "width", 320, "height", 320));
        images.put("standard_resolution", Json.obj("url", m.imageUrl, "width", 640, "height", 640));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.id);
        d.put("type", m.type);
        d.put("created_time", Long.toString(m.createdAt / 1000));
        d.put("images", images);
        d.put("caption", m.caption == null ? null : Json.obj("text", m.caption, "created_time", Long.toString(m.createdAt / 1000)));
        Store.InstaUser u = s.instaUsers.get(m.instaUserId);
        if (u != null) {
            d.put("user", instaUserJson(u));
        }
        d.put("link", "https://instagram.com/p/" + m.id + "/");
        return d;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                try {
                    q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    // a malformed pair is left out
                }
            }
        }
        return q;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>\n"
                + "<body><h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n");
    }

    private static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(json));
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(data);
            }
        }
    }
}
