// Part of the server stand-in (stubs/server): the chat socket (plain TCP, port 6101).
package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frames both ways are FF FF, a 4-byte big-endian length, FF FF, then the body. The client's one
 * message is the hello {user_id, max_id, max_timestamp} in plain UTF-8 JSON; the server answers
 * with the backlog (1:1 messages newer than max_id, group messages newer than max_timestamp) and
 * then pushes new messages, read receipts and pings. Server bodies are the hex text of the
 * AES/CBC/PKCS5 ciphertext of the JSON, keyed with the first 16 characters of the account's secret.
 */
final class ChatSocketServer implements Store.ChatHub {

    static final byte[] IV = "ewjkgorj-=43ovwm".getBytes(StandardCharsets.US_ASCII);

    private final StubServer server;
    private ServerSocket serverSocket;
    private final Map<Long, Set<Connection>> online = new ConcurrentHashMap<>();
    private final Set<Connection> connections = new CopyOnWriteArraySet<>();
    private ScheduledExecutorService pinger;

    ChatSocketServer(StubServer server) {
        this.server = server;
    }

    void start(InetSocketAddress address, int pingSeconds) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(address);
        Thread acceptor = new Thread(this::acceptLoop, "stub-chat-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        pinger = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-chat-ping");
            t.setDaemon(true);
            return t;
        });
        pinger.scheduleAtFixedRate(this::pingAll, pingSeconds, pingSeconds, TimeUnit.SECONDS);
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                Thread t = new Thread(c::readLoop, "stub-chat-read");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Whether the user has a live socket. */
    boolean isOnline(long userId) {
        Set<Connection> set = online.get(userId);
        return set != null && !set.isEmpty();
    }

    /** Queues a message (array or object) to every socket of the user. */
    @Override
    public void deliver(long userId, Object message) {
        Set<Connection> set = online.get(userId);
        if (set == null) {
            return;
        }
        String json = Json.write(message);
        for (Connection c : set) {
            c.send(json);
        }
    }

    /** Sends a handover to every socket of the user: the client reconnects to that address. */
    void handover(long userId, String address) {
        deliver(userId, Json.obj("type", "handover", "address", address));
    }

    private void pingAll() {
        String ping = Json.write(Json.obj("type", "ping"));
        for (Connection c : connections) {
            if (c.userId > 0) {
                c.send(ping);
            }
        }
    }

    /** Drops every socket (the clients reconnect and say hello again). */
    void closeAll() {
        for (Connection c : connections) {
            c.close();
        }
    }

    static String encrypt(String text, String secret) throws Exception {
        byte[] key = secret.substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    static byte[] readFrame(DataInputStream in) throws IOException {
        while (true) {
            int mark = in.readUnsignedShort();
            while (mark != 0xFFFF) {
                mark = in.readUnsignedShort();
            }
            int length = in.readInt();
            if (in.readUnsignedShort() != 0xFFFF || length < 0 || length > 1000000) {
                continue;
            }
            byte[] body = new byte[length];
            in.readFully(body);
            return body;
        }
    }

    static void writeFrame(DataOutputStream out, byte[] body) throws IOException {
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFF});
        out.writeInt(body.length);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFF});
        out.write(body);
        out.flush();
    }

    final class Connection {
        final Socket socket;
        final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        volatile long userId;
        volatile String secret;
        private DataOutputStream out;
        private volatile boolean closed;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                Thread writer = new Thread(this::writeLoop, "stub-chat-write");
                writer.setDaemon(true);
                writer.start();
                while (!closed) {
                    byte[] frame = readFrame(in);
                    hello(new String(frame, StandardCharsets.UTF_8));
                }
            } catch (EOFException e) {
                // the client went away
            } catch (IOException e) {
                // the socket closed
            } finally {
                close();
            }
        }

        private void hello(String text) {
            Map<String, Object> hello;
            try {
                hello = Json.parseObject(text);
            } catch (IllegalArgumentException e) {
                return;
            }
            Store store = server.store;
            List<Object> backlog = new ArrayList<>();
            synchronized (store) {
                Store.Account a = store.account(Api.num(Store.str(hello, "user_id"), -1));
                if (a == null) {
                    close();
                    return;
                }
                if (userId != 0 && userId != a.id) {
                    Set<Connection> old = online.get(userId);
                    if (old != null) {
                        old.remove(this);
                    }
                }
                userId = a.id;
                secret = a.secret;
                long maxId = Api.num(Store.str(hello, "max_id"), 0);
                long maxTime = Api.num(Store.str(hello, "max_timestamp"), 0);
                for (Store.Message m : store.messagesSince(a.id, maxId)) {
                    backlog.add(Render.message(store, m));
                }
                for (Store.GroupMessage m : store.groupMessagesSince(a.id, maxTime)) {
                    backlog.add(Render.groupMessage(store, m, a));
                }
                online.computeIfAbsent(a.id, k -> new CopyOnWriteArraySet<>()).add(this);
            }
            if (!backlog.isEmpty()) {
                send(Json.write(backlog));
            }
        }

        void send(String json) {
            if (!closed) {
                queue.add(json);
            }
        }

        private void writeLoop() {
            try {
                while (!closed) {
                    String json = queue.poll(1, TimeUnit.SECONDS);
                    if (json == null || secret == null) {
                        continue;
                    }
                    writeFrame(out, encrypt(json, secret).getBytes(StandardCharsets.US_ASCII));
                }
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            if (closed) {
                return;
            }
            closed = true;
            connections.remove(this);
            Set<Connection> set = online.get(userId);
            if (set != null) {
                set.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignore) {
                // already closed
            }
        }
    }
}
