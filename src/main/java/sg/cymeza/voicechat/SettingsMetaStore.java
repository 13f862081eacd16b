/*
 * Lazily created, process-wide holder for the SharedPreferences named __settings_meta.sp, obtained
 * through MMKVFactory.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class SettingsMetaStore {
    public static volatile SettingsMetaStore instance;
    public SharedPreferences prefs;

    /**
     * Uses double-checked locking. prefs is filled before the volatile write to instance, so any
     * thread that sees instance also sees prefs.
     */
    public static SettingsMetaStore getInstance() {
        if (instance == null) {
            synchronized (SettingsMetaStore.class) {
                if (instance == null) {
                    SettingsMetaStore store = new SettingsMetaStore();
                    store.prefs = MMKVFactory.getPreferences("__settings_meta.sp");
                    SettingsMetaStore.instance = store;
                }
            }
        }
        return instance;
    }

}
