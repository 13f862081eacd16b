package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences where the native library linker records the hash of each extracted library. */
public final class SoCachePrefs {
    private static final String PREFS_NAME = "so_pack_linker";

    private SoCachePrefs() {
    }

    public static SharedPreferences prefs() {
        return AppContext2.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
