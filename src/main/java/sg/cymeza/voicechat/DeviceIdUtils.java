/*
 * Produces a persistent installation id. A stored value is returned if present; otherwise a new
 * one is built from a random UUID plus the current time, hashed with MD5, hex encoded, cut to 16
 * characters and saved for later calls.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdUtils {

    public static String cachedIid;

    public static String getIid() {
        String strRandomUUID;
        String strSubstring;
        try {
            SharedPreferences sharedPreferencesG = SdkEnvironment2.getPreferences();
            String strR = sharedPreferencesG.getString("iid", "");
            // Reusing the stored value keeps the id stable across launches; only a missing or
            // empty stored value triggers generation.
            if (!TextUtils.isEmpty(strR)) {
                return strR;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(UUID.randomUUID());
            sb.append(System.currentTimeMillis());
            String string = sb.toString();
            if (string == null || string.length() == 0) {
                strRandomUUID = "";
            } else {
                byte[] bytes = string.getBytes();
                byte[] bArrDigest = null;
                if (bytes != null && bytes.length > 0) {
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.update(bytes);
                        bArrDigest = messageDigest.digest();
                    } catch (NoSuchAlgorithmException e) {
                    }
                }
                strRandomUUID = IntParser.encodeHex(bArrDigest);
            }
            // Keeps only the first 16 characters of the encoded digest.
            String strSubstring2 = strRandomUUID.substring(0, 16);
            // apply writes asynchronously, so the id can be returned before it reaches disk.
            sharedPreferencesG.edit().putString("iid", strSubstring2).apply();
            strSubstring = strSubstring2;
        } catch (Throwable th) {
            strSubstring = "";
        }
        return strSubstring;
    }
}
