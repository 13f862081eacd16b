package sg.cymeza.voicechat;

/** Keeps each settings interface's values in its own preferences store. */
public final class SettingsCacheImpl implements NetworkConfig.StoreProvider {
    @Override
    public PreferenceStore2 getStore(String storageKey) {
        return new PrefStore(storageKey);
    }
}
