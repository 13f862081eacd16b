/*
 * Keeps TimerRegistry instances by name in a static map created on first use. get returns the
 * stored instance for a key and creates and stores one when it is missing, so repeated calls share
 * one object. lastTime and totalTime are plain fields for callers.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

public final class TimerRegistry {
    public static HashMap registry;
    public long lastTime;
    public long totalTime;

    public static void register(String key, TimerRegistry timerRegistry) {
        if (registry == null) {
            registry = new HashMap();
        }
        registry.put(key, timerRegistry);
    }

    public static void unregister(String key) {
        // Empty keys are ignored here, although register and get accept them.
        if (registry != null && !TextUtils.isEmpty(key) && registry.containsKey(key)) {
            registry.remove(key);
        }
    }

    public static TimerRegistry get(String key) {
        if (registry == null) {
            registry = new HashMap();
        }
        if (!registry.containsKey(key)) {
            registry.put(key, new TimerRegistry());
        }
        return (TimerRegistry) registry.get(key);
    }
}
