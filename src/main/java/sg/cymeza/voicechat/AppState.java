package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

/** Boot state kept across launches: whether this is the first start, and the version code of the last start. */
public final class AppState {
    private static final String PREFS = "apm_app_state";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    /** Lets the next launcher start through when MainActivity is not the task root; consumed by that start. */
    public static boolean allowLauncherRelaunch;

    private AppState() {
    }

    private static SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstStart() {
        return prefs().getBoolean(KEY_FIRST_START, true);
    }

    public static void setFirstStart(boolean firstStart) {
        prefs().edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    public static boolean hasLastVersionCode() {
        return prefs().contains(KEY_LAST_VERSION_CODE);
    }

    public static int getLastVersionCode() {
        return prefs().getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public static void setLastVersionCode(int versionCode) {
        prefs().edit().putInt(KEY_LAST_VERSION_CODE, versionCode).apply();
    }
}
