/*
 * Static helpers over process-wide cached state. SIM and network operator data are read from
 * TelephonyManager at most once every 10 seconds, and the package version code is retried until a
 * read succeeds. Other helpers derive an MD5 hex digest from a stored device id and check
 * colon-separated strings and an app key. getNetworkOperatorName is the entry point that refreshes
 * the SIM fields, by way of isRefreshDue and refreshSimInfo.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;

public final class NetworkInfoHelper {
    public static String networkOperator;
    public static String simOperator;
    public static long lastRefreshTime;
    public static int versionCode;
    public static boolean versionLoaded;
    /**
     * -1 until the first successful refresh, which keeps it apart from the states TelephonyManager
     * reports.
     */
    public static int simState = -1;
    public static String cachedValue;

    public static boolean isRefreshDue() {
        // lastRefreshTime starts at 0, so the first check is due; after a refresh at 1000 ms, a
        // check at 10999 is not due and one at 11000 is.
        return System.currentTimeMillis() - lastRefreshTime >= 10000L;
    }

    public static void refreshSimInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            networkOperator = tm.getNetworkOperator();
            simState = tm.getSimState();
            simOperator = tm.getSimOperator();
            // Set last, so when the service is missing and the NullPointerException is caught, the
            // timestamp stays old and the next check retries.
            lastRefreshTime = System.currentTimeMillis();
        } catch (NullPointerException unused) {
        }
    }

    /** MD5 hex of the stored device id followed by the package name; the raw value when no id is stored. */
    public static String getDeviceIdHash(Context context) {
        String hash = null;
        if (context == null) {
            // A null context yields null before the stored id is looked at.
            return null;
        }
        String deviceId = PrefsStore.getPrefs("deviceId").getString("deviceId", null);
        if (!TextUtils.isEmpty(deviceId)) {
            String source = new StringBuilder(deviceId).append(context.getPackageName()).toString();
            if (source != null) {
                byte[] bytes = source.getBytes();
                StringBuilder builder = new StringBuilder();
                try {
                    byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        // Masking turns the signed byte into 0 to 255, and values below 16 get a
                        // leading zero, so each byte adds exactly two hex digits: 10 becomes 0a
                        // and -1 becomes ff.
                        int value = b & 0xff;
                        if (value < 16) {
                            hex.append("0");
                        }
                        hex.append(Integer.toHexString(value));
                    }
                    builder.append(hex.toString());
                } catch (Exception e) {
                    // If MD5 is unavailable, the error is logged and the empty builder makes the
                    // result an empty string.
                    AppLog.e("MD5", "md5 " + e);
                }
                hash = builder.toString();
            }
            return hash;
        }
        // A null or empty stored id is returned unchanged.
        return deviceId;
    }

    public static boolean isWithoutColon(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // True only for non-empty input with no colon: "abc" gives true, while "a:b" and null give
        // false.
        return !str.contains(":");
    }

    public static String afterLastColon(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int lastIndexOf = str.lastIndexOf(":");
        int length = str.length();
        int i = lastIndexOf + 1;
        // "a:b:c" gives "c". With no colon, i is 0 and the whole string comes back. With a
        // trailing colon, as in "a:", i equals the length and the input is returned unchanged.
        return (i == -1 || i >= length) ? str : str.substring(i, length);
    }

    public static String getNetworkOperatorName(Context context) {
        if (isRefreshDue()) {
            refreshSimInfo(context);
        }
        String str = networkOperator;
        // Null until a refresh succeeds, so callers get an empty string instead.
        return str == null ? "" : str;
    }

    public static int getVersionCode(Context context) {
        if (!versionLoaded) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x4000).versionCode;
                // Set only after a successful read, so a failed lookup is retried on the next
                // call, which meanwhile returns the previous value, 0 at first.
                versionLoaded = true;
            } catch (Exception e) {
            }
            return versionCode;
        }
        return versionCode;
    }

    public static boolean checkAppKey(String key) {
        // Accepts any non-empty key; null and empty are rejected.
        return !TextUtils.isEmpty(key);
    }

    public static void setAppKey(String key) {
        // Stores the key as given; no check is made here, so callers run checkAppKey first if they
        // need one.
        AppIdCache.appKey = key;
    }
}
