/*
 * Runs on ChatSocketClient's read thread until closeSocket sets stopped. It reconnects when not
 * connected, reads framed packets, decrypts each payload and passes the JSON text to
 * handleIncoming.
 */
package com.cyberen.onefifty.core.cache;

import android.content.Context;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.model.User;

class ChatReader implements Runnable {
    final ChatSocketClient client;
    final Context context;

    ChatReader(ChatSocketClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        // The profile is read once; with no current profile the loop never runs and the thread
        // just disconnects.
        User currentUser = AppCache.getInstance().getCurrentProfile();

        while (!client.stopped.get() && currentUser != null) {
            try {

                // After a failed connect, an error or a handover, waits 100 ms and reconnects,
                // which also resends the initial connect packet.
                if (!client.connected.get()) {
                    try {
                        Thread.sleep(100l);
                    } catch (Exception ignore) {
                    }
                    client.sendInitialConnect();
                }

                // Skips chars until 0xFFFF, the marker that sendPacket writes. It then expects a
                // 4-byte length and a second marker; a frame without the second marker is dropped.
                char data = client.input.readChar();
                while (data != 65535) {
                    data = client.input.readChar();
                }

                int length = client.input.readInt();
                data = client.input.readChar();
                if (data == 65535) {
                    // Oversized lengths are skipped before any allocation. For example, 2,000,000
                    // is logged and the search for the next marker resumes.
                    if (length > 1000000) {
                        Logger.logDebug("#### skip invalid length : " + length);
                        continue;
                    }
                    byte[] data2 = new byte[length];
                    int received = 0;
                    int lengthRead = length;

                    // read may return fewer bytes than asked for, so it repeats until the whole
                    // payload has arrived.
                    while (received < length) {
                        int count = lengthRead > 0 ? client.input.read(data2,
                                received, lengthRead) : 0;
                        received += count;
                        lengthRead -= count;
                    }

                    String jsonData = new String(data2, "UTF-8");
                    jsonData = ChatSocketClient.decryptPayload(context, jsonData); // decrypt
                    client.handleIncoming(jsonData);
                }
            } catch (Exception e) {
                Logger.logError(e);
                client.disconnect();
            }

        }
        client.disconnect();
    }

}
