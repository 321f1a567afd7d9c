/*
 * Holds a process-wide AES key derived from the device UUID and uses it to encrypt strings to
 * bytes and decrypt them back. initKey must run before encrypt or decrypt, and it does nothing
 * once a key exists, so the key stays fixed for the process. Errors are logged, not thrown:
 * encrypt then returns null and decrypt returns an empty string.
 */
package com.cyberen.onefifty.core.crypto;

import android.content.Context;

import com.cyberen.logging.Logger;
import com.cyberen.onefifty.core.cache.AppCache;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static Key key = null;

    public static void initKey(Context context) {

        if (isKeyReady())
            return;

        String uuid = AppCache.getInstance().getDeviceUuid(context);
        Logger.logDebug("#### uuid length : " + uuid.length());

        // The UUID is hashed, a fixed text is prefixed, the result is hashed again, and the first
        // 16 hex chars are kept. Their ASCII bytes form a 16-byte, 128-bit key, so the same UUID
        // always yields the same key.
        String random = "SEcom.cyberen.onefiftyUSL" + sha256Hex(uuid);
        random = sha256Hex(random);
        random = random.substring(0, 16);

        key = new SecretKeySpec(random.getBytes(), "AES");
        Logger.logDebug("#### key length : "
                + ((SecretKeySpec) key).getEncoded().length * 8); // 128
    }

    public static boolean isKeyReady() {
        return key != null;
    }

    public static byte[] encrypt(String str) {
        byte[] enc = null;
        try {
            // Both directions request plain "AES" with the same key, so data encrypted here only
            // decrypts with that same transformation and key.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            enc = cipher.doFinal(str.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logError(e);
        }
        return enc;
    }

    public static String decrypt(byte[] enc) {
        String ret = "";
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] dec = cipher.doFinal(enc);
            ret = new String(dec, "UTF-8");
        } catch (Exception e) {
            Logger.logError(e);
        }
        return ret;
    }

    /**
     * Returns the digest as lowercase hex, two chars per byte. Adding 0x100 forces three digits
     * and substring(1) drops the leading 1; for example, byte 0x0a gives "10a", then "0a". Returns
     * null only if SHA-256 is unavailable.
     */
    private static String sha256Hex(String str) {
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(str.getBytes());
            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }
            ret = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
