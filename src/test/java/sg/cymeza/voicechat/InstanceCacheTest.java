package sg.cymeza.voicechat;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * The per-path upload counters: two upload threads asking for their own paths while more than 100
 * paths are cached each get an instance, never null.
 */
public class InstanceCacheTest {

    @Test
    public void concurrentRequestsWithAFullCacheEachGetAnInstance() throws Exception {
        InstanceCache.CACHE.clear();
        // 101 cached paths; the paths asked for below all land first in the map's order, so each
        // new one is the entry the next request evicts.
        for (int i = 0; InstanceCache.CACHE.size() < 101; i++) {
            if (bucket("/old/" + i) != 0) {
                InstanceCache.getInstance("/old/" + i);
            }
        }
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        for (int i = 0; second.size() < 500; i++) {
            if (bucket("/video/" + i) == 0) {
                (first.size() <= second.size() ? first : second).add("/video/" + i);
            }
        }
        AtomicBoolean gotNull = new AtomicBoolean();
        Thread other = new Thread(() -> request(second, gotNull));
        other.start();
        request(first, gotNull);
        other.join();
        assertFalse("getInstance returned null", gotNull.get());
    }

    private static void request(List<String> paths, AtomicBoolean gotNull) {
        for (int i = 0; i < 400_000 && !gotNull.get(); i++) {
            if (InstanceCache.getInstance(paths.get(i % paths.size())) == null) {
                gotNull.set(true);
            }
        }
    }

    /** The slot of key in a HashMap of 256 slots, where a cache of about 101 keys stays. */
    private static int bucket(String key) {
        int h = key.hashCode();
        return (h ^ (h >>> 16)) & 255;
    }
}
