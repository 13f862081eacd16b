package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/** Small map helpers. */
public final class MapUtils {
    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
