/*
 * Static holders for time statistics: the last sync time, a nested map of long values keyed twice
 * by Integer, a flat daily map, a key set, and the captured generic type of the nested map.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;

public final class TimeStatsCache {
    public static long lastSyncTime;
    public static HashMap<Integer, HashMap<Integer, Long>> nestedStats = new HashMap<>();
    public static HashMap<Integer, Long> dailyStats = new HashMap<>();
    public static final HashSet<Integer> keys = new HashSet<>();

    /**
     * The anonymous subclass is needed, since only a subclass keeps the full generic argument in
     * its superclass signature after erasure.
     */
    public static final Type type = new TypeCapture<HashMap<Integer, HashMap<Integer, Long>>>(){}.type;
}
