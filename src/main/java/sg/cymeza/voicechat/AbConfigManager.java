package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.nerv.ABKey;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings;

/** Keeps nerv's A/B configs in step with the app settings: finds the keys whose value changed and pushes them to nerv. */
public final class AbConfigManager {
    private final HashMap<ABKey, String> applied = new HashMap<>();

    /** Puts into changes every nerv A/B key whose current setting differs from the value last pushed. */
    public synchronized void collectChanges(HashMap<ABKey, String> changes) {
        if (!SettingsManager2.isInitialized()) {
            return;
        }
        RotyLiveAppConfigSettings settings = SettingsManager2.getSettings(RotyLiveAppConfigSettings.class);
        ABKey[] keys = ABKey.values();
        for (Map.Entry<String, String> entry : ChannelConfig.buildConfigMap(settings, true).entrySet()) {
            int ordinal;
            try {
                ordinal = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException e) {
                continue;
            }
            if (ordinal < 0 || ordinal >= keys.length || entry.getValue() == null) {
                continue;
            }
            ABKey key = keys[ordinal];
            if (!entry.getValue().equals(applied.get(key))) {
                changes.put(key, entry.getValue());
            }
        }
    }

    /** Records the changes and hands them to nerv (at once when it is loaded, else at its next init). */
    public void applyChanges(HashMap<ABKey, String> changes) {
        synchronized (this) {
            applied.putAll(changes);
        }
        NervController controller = NervController.INSTANCE;
        synchronized (controller.abConfigLock) {
            for (Map.Entry<ABKey, String> entry : changes.entrySet()) {
                controller.abConfigs.put(entry.getKey().ordinal(), entry.getValue());
            }
            Nerv nerv = controller.nerv;
            if (nerv != null) {
                nerv.updateABConfigs(new HashMap<>(controller.abConfigs));
                controller.abConfigs.clear();
            }
        }
    }

    /** The sync job TaskRunnable16 (kind 0) runs for a manager. */
    public static final class SyncTask {
        public final AbConfigManager outer;

        public SyncTask(AbConfigManager outer) {
            this.outer = outer;
        }
    }
}
