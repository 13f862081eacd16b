package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The static map is created lazily and is not synchronized.
 */
public final class TimerRegistry {
    public static HashMap registry;
    public long lastTime;
    public long totalTime;

    public static void register(String str, TimerRegistry timerRegistry) {
        if (registry == null) {
            registry = new HashMap();
        }
        registry.put(str, timerRegistry);
    }

    /**
     * Null or empty keys are ignored here, though register accepts them.
     */
    public static void unregister(String str) {
        if (registry != null && !TextUtils.isEmpty(str) && registry.containsKey(str)) {
            registry.remove(str);
        }
    }

    /**
     * Never returns null: a missing key gets a new entry.
     */
    public static TimerRegistry get(String str) {
        if (registry == null) {
            registry = new HashMap();
        }
        if (!registry.containsKey(str)) {
            registry.put(str, new TimerRegistry());
        }
        return (TimerRegistry) registry.get(str);
    }
}
