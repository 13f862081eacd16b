/*
 * Preference-backed singleton holding three string keys, each defaulting to empty: two media group
 * keys and the media AB config cache.
 */
package sg.cymeza.voicechat;

public final class MediaGroupConfig extends TypeDelegationPrefs {
    public static final MediaGroupConfig INSTANCE;
    public static final TypeDelegationPrefs.PrefKey mediaGroupV1;
    public static final TypeDelegationPrefs.PrefKey mediaGroupV2;
    public static final TypeDelegationPrefs.PrefKey mediaABConfigCachePref;

    static {
        INSTANCE = new MediaGroupConfig();
        // INSTANCE must be created before these keys, because each inner PrefKey is built on it.
        mediaGroupV1 = INSTANCE.new PrefKey("key_media_group_v1", "");
        mediaGroupV2 = INSTANCE.new PrefKey("key_media_group_v2", "");
        mediaABConfigCachePref = INSTANCE.new PrefKey("key_media_ab_config_cache", "");
    }

    /** The last media AB config json from the settings push; empty when none was stored. */
    public final String getMediaABConfigCache() {
        return getPrefsProvider().invoke().getString(mediaABConfigCachePref.getKey(), "");
    }

    public final void setMediaABConfigCache(String value) {
        // apply writes asynchronously, and a null value removes the key, so the getter then
        // returns "".
        getPrefsProvider().invoke().edit().putString(mediaABConfigCachePref.getKey(), value).apply();
    }

    public MediaGroupConfig() {
        super(new SettingsSupplier2(0), null);
    }
}
