/*
 * Keeps per-permission counters in three static concurrent maps. recordPermissionRequest
 * increments a key in whichever map it is given, then logs a summary of the maps when at least a
 * second has passed since the last summary. toJsonString renders a map for those logs.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class PermissionCacheDebug {
    public static final ConcurrentHashMap<String, Integer> permissionCounts = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> permissionCacheInfo = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> permissionNewRequests = new ConcurrentHashMap<>();
    public static long lastLogTime = System.currentTimeMillis();

    public static String toJsonString(ConcurrentHashMap<String, Integer> map) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                json.put(entry.getKey(), (Object) entry.getValue());
            }
            // Indents by four spaces; if building the JSON throws, the map's own toString is
            // logged instead.
            return json.toString(4);
        } catch (Exception e) {
            return map.toString();
        }
    }

    public static void recordPermissionRequest(String permissionType, ConcurrentHashMap<String, Integer> map) {
        // Retries until an atomic update wins against concurrent callers. putIfAbsent stores 1 for
        // a new key; replace moves an existing count, say 3 to 4, only if it is still 3.
        while (true) {
            Integer count = map.get(permissionType);
            if (count == null) {
                if (map.putIfAbsent(permissionType, 1) == null) {
                    break;
                }
            } else if (map.replace(permissionType, count, Integer.valueOf(count.intValue() + 1))) {
                break;
            }
        }
        // lastLogTime is a plain static read and written without locking.
        if (System.currentTimeMillis() - lastLogTime >= 1000) {
            lastLogTime = System.currentTimeMillis();
            // permissionCounts is logged only by its number of keys, while the other two maps are
            // dumped in full.
            YYLog.info("PermissionCacheDebug", "permissionCount=" + permissionCounts.size());
            YYLog.info("PermissionCacheDebug", "permissionCacheInfo=" + toJsonString(permissionCacheInfo));
            YYLog.info("PermissionCacheDebug", "permissionNewReqInfo=" + toJsonString(permissionNewRequests));
        }
    }
}
