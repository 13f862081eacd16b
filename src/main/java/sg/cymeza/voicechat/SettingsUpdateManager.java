package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps the latest settings update received for each settings id. */
public final class SettingsUpdateManager {
    private static volatile SettingsUpdateManager instance;
    private final ConcurrentHashMap<String, SettingsUpdate> updates = new ConcurrentHashMap<>();

    public static SettingsUpdateManager getInstance() {
        if (instance == null) {
            synchronized (SettingsUpdateManager.class) {
                if (instance == null) {
                    instance = new SettingsUpdateManager();
                }
            }
        }
        return instance;
    }

    public void updateSettings(SettingsUpdate update, String settingsId) {
        updates.put(settingsId == null ? "" : settingsId, update);
    }

    public SettingsUpdate getSettingsUpdate(String settingsId) {
        return updates.get(settingsId == null ? "" : settingsId);
    }

    /** The token of the latest update for the settings id, or null when none arrived. */
    public String getUpdate(String settingsId) {
        SettingsUpdate update = getSettingsUpdate(settingsId);
        return update == null ? null : update.token;
    }
}
