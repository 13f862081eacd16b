package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects linkd stats by name while enabled. IYYClient code 55 opens a window with a fresh map,
 * code 56 takes the map and leaves null until the next window.
 */
public final class LinkdStatCollector {
    public volatile ConcurrentHashMap<String, String> stats;
    private final boolean enabled;

    public LinkdStatCollector(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Adds one stat to the open window; dropped when disabled or no window is open. */
    public void record(String name, String value) {
        ConcurrentHashMap<String, String> map = stats;
        if (enabled && map != null && name != null && value != null) {
            map.put(name, value);
        }
    }
}
