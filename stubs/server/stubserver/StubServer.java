// Part of the server stand-in (stubs/server): entry points, listeners, TLS and the test hooks.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's server, stood in on this machine with in-memory state:
 * <ul>
 * <li>HTTPS API on onefifty.apiPort (8443), paths under /150.api/;</li>
 * <li>plain http web host on onefifty.webPort (8080): terms, privacy, FAQ, share pages /p/{id}, images;</li>
 * <li>chat socket on onefifty.socketPort (6101);</li>
 * <li>the outside hosts the app names (play.google.com, api.instagram.com) on HTTPS port
 * onefifty.outsidePort (443), reached through the hosts file stubs/server/hosts.</li>
 * </ul>
 * The TLS key is stubs/server/stub-keystore.p12 (password "onefifty-stub", certificate for
 * localhost and the outside host names); clients trust stubs/server/stub-truststore.p12.
 */
public final class StubServer {

    public static final String STORE_PASSWORD = "onefifty-stub";

    private static StubServer instance;

    volatile Store store;
    final String host;
    final int apiPort;
    final int webPort;
    final int socketPort;
    final int outsidePort;

    private HttpsServer apiServer;
    private HttpServer webServer;
    private HttpsServer outsideServer;
    private ChatSocketServer chat;
    private Api api;
    private boolean outsideUp;
    volatile String nextApiAnswer;

    private StubServer() {
        host = System.getProperty("onefifty.host", "localhost");
        apiPort = Integer.getInteger("onefifty.apiPort", 8443);
        webPort = Integer.getInteger("onefifty.webPort", 8080);
        socketPort = Integer.getInteger("onefifty.socketPort", 6101);
        outsidePort = Integer.getInteger("onefifty.outsidePort", 443);
        store = newStore();
    }

    private Store newStore() {
        Store s = new Store();
        s.setWebBase("http://" + host + ":" + webPort);
        if (chat != null) {
            s.setHub(chat);
        }
        return s;
    }

    /** Runs the stand-in until the process is killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = ensureStarted();
        System.out.println("server stand-in: API https://" + s.host + ":" + s.apiPort + Api.PREFIX
                + ", web http://" + s.host + ":" + s.webPort + "/, chat socket " + s.host + ":" + s.socketPort
                + (s.outsideUp ? ", outside hosts on https port " + s.outsidePort : ", outside hosts not served"));
        new CountDownLatch(1).await();
    }

    /** Starts every listener once (later calls return the running one); returns once listening. */
    public static synchronized StubServer ensureStarted() {
        if (instance != null) {
            return instance;
        }
        StubServer s = new StubServer();
        Exception[] failure = new Exception[1];
        // Started from a daemon thread, so the servers' own dispatcher threads are daemons too.
        Thread starter = new Thread(() -> {
            try {
                s.startAll();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            s.stopAll();
            throw new IllegalStateException("server stand-in could not start: " + failure[0], failure[0]);
        }
        instance = s;
        return s;
    }

    private void startAll() throws Exception {
        SSLContext ssl = sslContext();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        chat = new ChatSocketServer(this);
        store.setHub(chat);
        api = new Api(this);

        apiServer = HttpsServer.create(new InetSocketAddress(apiPort), 64);
        apiServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        apiServer.createContext("/", new Web(this, false));
        apiServer.setExecutor(pool);

        webServer = HttpServer.create(new InetSocketAddress(webPort), 64);
        webServer.createContext("/", new Web(this, false));
        webServer.setExecutor(pool);

        chat.start(new InetSocketAddress(socketPort), Integer.getInteger("onefifty.pingSeconds", 30));
        apiServer.start();
        webServer.start();

        if (outsidePort > 0) {
            try {
                outsideServer = HttpsServer.create(new InetSocketAddress(outsidePort), 64);
                outsideServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
                outsideServer.createContext("/", new Web(this, true));
                outsideServer.setExecutor(pool);
                outsideServer.start();
                outsideUp = true;
            } catch (IOException e) {
                System.err.println("server stand-in: outside hosts not served, port " + outsidePort + ": " + e);
            }
        }
    }

    private void stopAll() {
        if (apiServer != null) apiServer.stop(0);
        if (webServer != null) webServer.stop(0);
        if (outsideServer != null) outsideServer.stop(0);
        if (chat != null) chat.closeAll();
    }

    Api api() {
        return api;
    }

    ChatSocketServer chat() {
        return chat;
    }

    // ---------------------------------------------------------------- TLS

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = openKeyStore()) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The key store: onefifty.stub.keystore, else stubs/server/stub-keystore.p12 here or above, else made with keytool. */
    private static InputStream openKeyStore() throws Exception {
        String named = System.getProperty("onefifty.stub.keystore");
        if (named != null) {
            return new FileInputStream(named);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/stub-keystore.p12");
            if (f.isFile()) {
                return new FileInputStream(f);
            }
        }
        InputStream res = StubServer.class.getResourceAsStream("/stub-keystore.p12");
        if (res != null) {
            return res;
        }
        File dir = Files.createTempDirectory("stubserver").toFile();
        File ks = new File(dir, "stub-keystore.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost, OU=server stand-in, O=stub",
                "-ext", "san=dns:localhost,dns:api.instagram.com,dns:play.google.com",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        return new FileInputStream(ks);
    }

    // ---------------------------------------------------------------- test hooks

    /** The live state (inspect it under its lock: synchronized (StubServer.store()) {...}). */
    public static Store store() {
        return ensureStarted().store;
    }

    /** Forgets everything: a fresh, empty state; open chat sockets are dropped. */
    public static void reset() {
        StubServer s = ensureStarted();
        s.store = s.newStore();
        s.chat.closeAll();
    }

    /** The API base, e.g. https://localhost:8443/150.api/ */
    public static String apiUrl() {
        StubServer s = ensureStarted();
        return "https://" + s.host + ":" + s.apiPort + Api.PREFIX;
    }

    /** The web host base, e.g. http://localhost:8080 */
    public static String webUrl() {
        StubServer s = ensureStarted();
        return "http://" + s.host + ":" + s.webPort;
    }

    /** etc/data: maintenance on/off, with the message and the link the app shows. */
    public static void setMaintenance(boolean on, String message, String uri) {
        Store s = store();
        synchronized (s) {
            s.maintenance = on;
            if (message != null) s.maintenanceMessage = message;
            s.maintenanceUri = uri;
        }
    }

    /** etc/data: clients older than this version get need_upgrade = 1. */
    public static void setMinimumVersion(String version) {
        Store s = store();
        synchronized (s) {
            s.minimumVersion = version;
        }
    }

    /** The newest version the store page (play.google.com) shows. */
    public static void setStoreVersion(String version) {
        Store s = store();
        synchronized (s) {
            s.storeVersion = version;
        }
    }

    /** etc/data: the event page and the popup button (null = none). */
    public static void setEvent(String webviewUri, String buttonText, String buttonUri) {
        Store s = store();
        synchronized (s) {
            s.eventUri = webviewUri;
            s.popupButtonText = buttonText;
            s.popupButtonUri = buttonUri;
        }
    }

    /** The next API request gets this text as its body (HTTP 200) in place of its JSON answer. */
    public static void answerNextWith(String body) {
        ensureStarted().nextApiAnswer = body;
    }

    /** Suspends (403500) or restores an account, given its id or user name. */
    public static void suspend(String idOrUsername, boolean on) {
        Store s = store();
        synchronized (s) {
            Store.Account a = s.accountByText(idOrUsername);
            if (a == null) a = s.accountByUsername(idOrUsername);
            if (a == null) throw new IllegalArgumentException("no such account: " + idOrUsername);
            a.suspended = on;
        }
    }

    /** How many different people's reports block an account (403600); default 5. */
    public static void setReportLimit(int limit) {
        Store s = store();
        synchronized (s) {
            s.reportLimit = limit;
        }
    }

    /** The person the Instagram sign-in page signs in next (default "insta.user"). */
    public static void signInToInstagramAs(String username) {
        Store s = store();
        synchronized (s) {
            s.nextInstagramUser = username;
        }
    }

    /** A new photo on an Instagram person's feed; returns its media id. */
    public static String addInstagramMedia(String username, byte[] jpeg, String caption) {
        Store s = store();
        synchronized (s) {
            return s.addInstaMedia(s.instaUser(username), jpeg, caption).id;
        }
    }

    /** Names the social id an opaque access token stands for (provider "fb", "twitter" or "insta"). */
    public static void registerSocialToken(String provider, String token, String socialId) {
        Store s = store();
        synchronized (s) {
            s.socialTokens.put(provider + ":" + token, socialId);
        }
    }

    /** Takes the push messages (GCM data maps) recorded for an account id (null = everyone). */
    public static List<Map<String, String>> takePushes(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Store.Push p : store().takePushes(userId == null ? 0 : Store.lng(userId, -1))) {
            out.add(p.data);
        }
        return out;
    }

    /** The device logs clients have sent (etc/device_log). */
    public static List<String> deviceLogs() {
        Store s = store();
        synchronized (s) {
            return new ArrayList<>(s.deviceLogs);
        }
    }

    /** Tells the user's chat sockets to move to another address ("host:port"). */
    public static void handover(String userId, String address) {
        ensureStarted().chat.handover(Store.lng(userId, -1), address);
    }

    /** Compares dotted versions: negative when a is older than b. */
    public static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Store.lng(x[i], 0) : 0;
            long q = i < y.length ? Store.lng(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
