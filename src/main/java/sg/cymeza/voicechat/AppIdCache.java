package sg.cymeza.voicechat;

import android.text.TextUtils;

/** The ids that the stat SDK last adopted (app id, sub app id, app key, uid), their event counters and the app id's sampling hash. */
public final class AppIdCache {
    public static int appId;
    public static long subAppId;
    public static String appKey = "";
    public static int counter;
    public static int subCounter;
    public static int uid;
    public static long longUid;
    public static int appIdHash;
    public static int appIdBucket;

    private AppIdCache() {
    }

    /** The cached uid as the basic stats send it: the 64-bit uid when known, else the 32-bit one read unsigned. */
    public static String getAppId() {
        return longUid != 0 ? String.valueOf(longUid) : String.valueOf(uid & 0xFFFFFFFFL);
    }

    /** The app key when one is set, otherwise the numeric app id; null before any id is adopted. */
    public static String loadAppId() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        return appId != 0 ? String.valueOf(appId) : null;
    }
}
