/*
 * Keeps one TCP connection to the chat server through a shared singleton. startReading launches a
 * ChatReader thread, which connects via sendInitialConnect and then feeds each decrypted frame to
 * handleIncoming. Incoming messages are parsed, saved through the AppCache DAOs and reported to
 * the registered ChatListeners; a handover packet moves the client to another host and port. The
 * connected and stopped flags are shared with the reader thread, and disconnect closes the streams
 * so the reader reconnects on its next pass.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.ServerConfig;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.model.User;
import com.cyberen.onefifty.core.json.JsonMapper;

import org.apache.commons.codec.binary.Hex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ChatSocketClient {

    private String userId;
    private String token;

    /**
     * Starts at the third configured host and port 6101; handleHandover can replace both.
     */
    private String host = ServerConfig.hosts[2];
    private int port = 6101;

    /**
     * connected is true only between a successful connectSocket and the next disconnect. stopped
     * starts true, so startReading must clear it before the reader loops.
     */
    AtomicBoolean connected = new AtomicBoolean(false);
    AtomicBoolean stopped = new AtomicBoolean(true);

    private Thread readThread;

    private Socket socket;
    private DataOutputStream output;
    /**
     * Package-visible so ChatReader can read frames from this stream directly.
     */
    DataInputStream input;

    /**
     * Guarded by this object's monitor. The notify methods iterate a copy, so a listener may add
     * or remove listeners during a callback.
     */
    private ArrayList<ChatListener> listeners = new ArrayList<>();

    private static volatile ChatSocketClient instance = null;

    /**
     * Double-checked lazy creation. volatile on instance makes the fully built object visible to
     * other threads.
     */
    public static ChatSocketClient getInstance() {
        if (instance == null) {
            synchronized (ChatSocketClient.class) {
                if (instance == null) {
                    instance = new ChatSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Only stored for the getters; connecting sends the current profile id instead.
     */
    public void setCredentials(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isConnected() {
        return connected.get();
    }

    /**
     * connected is reset first so the reader treats the link as down and reconnects. Closing the
     * socket makes a read blocked in ChatReader fail. Clearing readThread lets startReading create
     * a reader again, and errors while closing are only logged.
     */
    public void disconnect() {
        Logger.logDebug("### disconnect");
        try {
            connected.set(false);
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (readThread != null) {
                readThread.interrupt();
            }
            readThread = null;
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    /**
     * Connect timeout is 5000 ms. On failure the error is only logged and connected stays false,
     * so ChatReader hits an error and retries after its pause.
     */
    private void connectSocket(String hostAddress, int port) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(hostAddress, port), 5 * 1000);
            input = new DataInputStream(new BufferedInputStream(
                    socket.getInputStream()));
            output = new DataOutputStream(new BufferedOutputStream(
                    socket.getOutputStream()));
            connected.set(true);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    /**
     * Each frame is two 0xFF bytes, a 4-byte big-endian length, two more 0xFF bytes, then the
     * UTF-8 JSON. For example, {"a":"b"} is sent with length 9. Any write failure disconnects.
     */
    public void sendPacket(Map<String, String> params) {
        try {
            Gson gson = new Gson();
            String data = gson.toJson(params);
            Logger.logDebug("##### : " + data);

            byte[] bytes = data.getBytes("UTF-8");
            output.write(new byte[]{(byte) 0xFF, (byte) 0xFF});
            output.writeInt(bytes.length);
            output.write(new byte[]{(byte) 0xFF, (byte) 0xFF});
            output.write(bytes);
            output.flush();
        } catch (Throwable ex) {
            disconnect();
        }
    }

    /**
     * Duplicates are ignored, so a listener registered twice is notified once.
     */
    public synchronized void addListener(ChatListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public synchronized void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    private synchronized ArrayList<ChatListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    private void notifyGroupMessage(GroupChatMessage message) {
        for (ChatListener listener : copyListeners()) {
            listener.onGroupMessage(message);
        }
    }

    private void notifyMessage(OFChatMessage message) {
        for (ChatListener listener : copyListeners()) {
            listener.onMessage(message);
        }
    }

    private void notifyMessageUpdated(OFChatMessage message) {
        for (ChatListener listener : copyListeners()) {
            listener.onMessageUpdated(message);
        }
    }

    /**
     * The payload is either a JSON array of message objects or a single object. A null payload
     * from failed decryption is ignored.
     */
    void handleIncoming(String data) {
        if (data != null) {
            Gson gson = new Gson();
            Object o = gson.fromJson(data, Object.class);
            if (o instanceof List) {
                List param = (List) o;
                for (Object obj : param) {
                    if (obj instanceof Map) {
                        boolean isGroup = false;
                        // Only an is_single that reads as 0 routes an item to the group parser. A
                        // missing or unparsable value keeps the item one-to-one.
                        if (((Map) obj).get("is_single") != null) {
                            try {
                                long isSingle = Long.valueOf(JsonMapper.getLong(
                                        (Map) obj, "is_single"));
                                if (isSingle == 0) {
                                    isGroup = true;
                                }
                            } catch (Exception e) {
                                Logger.logError(e);
                            }
                        }

                        // Each array item is parsed in its own try, so one bad item does not stop
                        // the rest.
                        try {
                            if (isGroup) {
                                GroupChatMessage message = JsonMapper.parseGroupMessage((Map) obj);
                                if (message != null) {
                                    handleGroupMessage(message);
                                }
                            } else {
                                OFChatMessage message = JsonMapper.parseMessage((Map) obj);
                                if (message != null) {
                                    handleChatMessage(message);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
            } else if (o instanceof Map) {
                try {
                    Map map = (Map) o;
                    String type = JsonMapper.getString(map, "type");
                    // For a single object, handover switches the server, ping is ignored and
                    // anything else is parsed as a one-to-one message.
                    if ("handover".equals(type)) {
                        handleHandover(map);
                    } else if (!"ping".equals(type)) {
                        OFChatMessage message = JsonMapper.parseMessage(map);
                        if (message != null)
                            handleChatMessage(message);
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }
    }

    /**
     * The id is looked up before insertOrReplace to tell a new message (onMessage) from a changed
     * one (onMessageUpdated). With no DAO, nothing is stored and every message counts as new.
     */
    private void handleChatMessage(OFChatMessage message) {
        OFChatMessage existing = null;
        if (AppCache.getInstance().getChatMessageDao() != null) {
            existing = AppCache.getInstance().getChatMessageDao()
                    .load(message.getId());
            AppCache.getInstance().getChatMessageDao().insertOrReplace(message);
        }

        if (existing == null) {
            notifyMessage(message);
        } else {
            notifyMessageUpdated(message);
        }
    }

    /**
     * Group messages are matched on both chat room and id. A message already stored is neither
     * replaced nor reported again, so repeats are dropped silently.
     */
    private void handleGroupMessage(GroupChatMessage message) {
        GroupChatMessage existing = null;
        if (AppCache.getInstance().getChatMessageDao() != null) {
            if (AppCache.getInstance().getGroupChatMessageDao() != null) {
                existing = AppCache.getInstance()
                        .getGroupChatMessageDao()
                        .queryBuilder()
                        .where(OFGroupChatMessageDao.Properties.IdChatRoom.eq(message.getIdChatRoom()))
                        .where(OFGroupChatMessageDao.Properties.Id.eq(message.getId()))
                        .limit(1).build().unique();
            }

            if (existing == null)
                AppCache.getInstance().getGroupChatMessageDao().insertOrReplace(message);
        }

        if (existing == null) {
            notifyGroupMessage(message);
        }
    }

    /**
     * The address is read as host:port; for example, "chat:7000" sets host chat and port 7000. The
     * disconnect makes ChatReader reconnect using the new pair.
     */
    private void handleHandover(Map data) {
        if (data != null) {
            try {
                String addr = JsonMapper.getString(data, "address");
                String[] segment = addr.split(":");
                disconnect();
                host = segment[0];
                port = Integer.valueOf(segment[1]);
            } catch (Exception e) {
                Logger.logError(e);
            }

        }
    }

    /**
     * Connects, then tells the server where to resume. max_id is the highest stored one-to-one
     * message id and max_timestamp is the newest group message creation time in epoch ms; each
     * stays "0" when nothing is stored. No packet is sent without a current profile.
     */
    final void sendInitialConnect() {
        connectSocket(host, port);
        String id = "0";
        String time = "0";
        OFChatMessageDao chatMessageDao = AppCache.getInstance().getChatMessageDao();
        OFGroupChatMessageDao groupChatMessageDao = AppCache.getInstance().getGroupChatMessageDao();
        OFChatMessage oneChatMessage = null;
        if (chatMessageDao != null) {
            oneChatMessage = AppCache.getInstance()
                    .getChatMessageDao()
                    .queryBuilder()
                    .orderDesc(OFChatMessageDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
        }

        GroupChatMessage oneGroupChatMessage = null;
        if (groupChatMessageDao != null) {
            oneGroupChatMessage = AppCache.getInstance()
                    .getGroupChatMessageDao()
                    .queryBuilder()
                    .orderDesc(OFGroupChatMessageDao.Properties.CreatedAt)
                    .limit(1)
                    .build()
                    .unique();
        }

        if (oneChatMessage != null)
            id = "" + oneChatMessage.getId();
        if (oneGroupChatMessage != null && oneGroupChatMessage.getCreatedAt() != null)
            time = "" + oneGroupChatMessage.getCreatedAt().getTime();

        User me = AppCache.getInstance().getCurrentProfile();
        if (me != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", "" + me.getId());
            params.put("max_id", id);
            params.put("max_timestamp", time);
            Logger.logDebug("### initial connect : " + params.toString());
            sendPacket(params);
        }
    }

    /**
     * Sets stopped so the reader loop ends once closing the socket makes its blocking read fail.
     */
    public void closeSocket() {
        stopped.set(true);
        try {
            socket.close();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Does nothing while a reader thread is recorded. Otherwise it clears stopped before starting
     * the thread so the new loop runs.
     */
    public synchronized void startReading(final Context context) {
        if (readThread == null) {
            stopped.set(false);
            readThread = new Thread(new ChatReader(this, context));
            readThread.start();
        }
    }

    /**
     * The key is the first 16 chars of the user's secret from ApiRequest, and the payload arrives
     * as hex text that is decoded before decryption. On any failure the error is logged and null
     * is returned, which handleIncoming ignores.
     */
    public static String decryptPayload(Context ctx, String data) {
        String userId = ApiRequest.getUserIdentifier(ctx);
        String key = ApiRequest.getSecretFor(ctx, userId);
        key = key.substring(0, 16);
        String decrypted = null;
        try {
            decrypted = ChatSocketClient.decryptToString(
                    Hex.decodeHex(data.toCharArray()), key);
        } catch (Exception e) {
            Logger.logError(e);
        }

        return decrypted;
    }

    public static String decryptToString(byte[] data, String secret)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // With no secret, the bytes are returned as text in the platform charset, undecrypted.
        if (secret != null) {
            byte[] raw = decryptRaw(data, secret);
            return new String(raw, "UTF-8");
        }
        return new String(data);
    }

    public static byte[] decryptRaw(byte[] data, String secret)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Key bytes come from secret.getBytes() in the platform charset, so their count must be
        // one AES accepts (16, 24 or 32), or init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(secret.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, createIv(cipher));
        return cipher.doFinal(data);
    }

    /**
     * The IV is the first getBlockSize() bytes of a constant string, 16 bytes for AES, so it must
     * match what the sender used.
     */
    protected static IvParameterSpec createIv(Cipher cipher) {
        int len = cipher.getBlockSize();
        byte[] iv = new byte[len];
        String text = "ewjkgorj-=43ovwmaodfjoafaou934484320rwacn*(^#UVJEF(32";
        byte[] source = text.getBytes();
        System.arraycopy(source, 0, iv, 0, len);
        return new IvParameterSpec(iv);
    }

}
