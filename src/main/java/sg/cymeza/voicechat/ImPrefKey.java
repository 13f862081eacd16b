package sg.cymeza.voicechat;

import android.content.Context;

/**
 * A per-user preference key of the IM SDK: the user it belongs to and the key name of one value
 * type. FunnelKeyGenerator2 keeps the reserved send-funnel key (type 61) under it.
 */
public final class ImPrefKey {
    public final int userId;
    public final String key;

    private ImPrefKey(int userId, String key) {
        this.userId = userId;
        this.key = key;
    }

    /** The key of value type {@code type} for {@code uid}; the context is not needed for the name. */
    public static ImPrefKey create(Context context, int uid, byte type) {
        return new ImPrefKey(uid, "im_pref_key_" + (type & 0xff));
    }
}
