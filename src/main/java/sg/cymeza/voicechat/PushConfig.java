/*
 * Process-wide push settings held in static fields, plus checks on whether each push channel can
 * be used. isSelectedTypeAvailable dispatches on pushType to the per-channel checks.
 * PushTokenUtils.reportTokenUploaded calls those checks and merges extraParams into its report.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushConfig {
    public static String oppoAppKey;
    public static String fcmSenderId;
    public static int pushType;
    public static boolean enabled;

    public static boolean oppoSupported;
    public static String oppoAppSecret;
    public static boolean vivoPushEnabled;

    public static Map<String, String> extraParams;
    public static final ConcurrentHashMap sessionCache;

    /**
     * A pushType of 1 uses the FCM check and 2 uses the vendor check. Values 3 and 36 return false
     * without logging, and any other value logs a warning and returns false.
     */
    public static boolean isSelectedTypeAvailable(Context context) {
        switch (pushType) {
            case 1: {
                return PushConfig.isFcmAvailable(context);
            }
            case 2: {
                return PushConfig.isVendorAvailable();
            }
            case 3:
            case 36: {
                return false;
            }
        }
        YYLog.warn("hamo-push", "The select Type is not supported");
        return false;
    }

    public static boolean isOppoConfigured() {
        // All three conditions must hold: the support flag is set, and both the app secret and the
        // app key are non-empty.
        if (PushConfig.oppoSupported && !TextUtils.isEmpty(PushConfig.oppoAppSecret) && !TextUtils.isEmpty(PushConfig.oppoAppKey)) {
            return true;
        }
        return false;
    }

    public static boolean isVendorAvailable() {
        if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
            return RomProperty.isMIUI;
        }
        return false;
    }

    public static boolean isFcmAvailable(Context context) {
        // The sender id must be non-empty before a PermissionChecker3 is even created and asked,
        // because && short-circuits.
        return !TextUtils.isEmpty(PushConfig.fcmSenderId) && new PermissionChecker3().test(context);
    }

    static {
        PushConfig.extraParams = new HashMap();
        sessionCache = new ConcurrentHashMap();
    }
}
