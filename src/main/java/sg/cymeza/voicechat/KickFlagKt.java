/*
 * Keeps the kick reason as an int under key "reason" in the "kick_flag" preferences, which open
 * lazily on first use. Setting logs the value first and saves with apply, and reading returns 0 if
 * no reason was ever set.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class KickFlagKt {
    public static final kotlin.Lazy prefs = kotlin.LazyKt.lazy(() -> MMKVFactory.getPrefs("kick_flag"));

    public static final void setKickReason(int n) {
        LogUtils.logValue("markKickFlag reason = ", n, "app-biz");
        ((SharedPreferences) prefs.getValue()).edit().putInt("reason", n).apply();
    }

    public static final int getKickReason() {
        return ((SharedPreferences) prefs.getValue()).getInt("reason", 0);
    }
}
