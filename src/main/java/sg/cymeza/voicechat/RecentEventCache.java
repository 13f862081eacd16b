package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * Drops repeated pushes: keeps the last keys seen per uri (a seq, or a seq with the sender uid) and
 * tells whether a key was already seen. The first delivery is recorded and wins.
 */
public final class RecentEventCache {
    private static final int MAX_KEYS_PER_URI = 50;

    private final SparseArray<ArrayDeque<Long>> buckets = new SparseArray<>();

    public void ensureBucket(int uri) {
        synchronized (buckets) {
            if (buckets.get(uri) == null) {
                buckets.put(uri, new ArrayDeque<>());
            }
        }
    }

    public boolean isDuplicateInt(int uri, int seq) {
        return isDuplicate(uri, seq & 0xffffffffL);
    }

    public boolean isDuplicateLong(int uri, int seq, int uid) {
        return isDuplicate(uri, ((uid & 0xffffffffL) << 32) | (seq & 0xffffffffL));
    }

    private boolean isDuplicate(int uri, long key) {
        synchronized (buckets) {
            ArrayDeque<Long> keys = buckets.get(uri);
            if (keys == null) {
                keys = new ArrayDeque<>();
                buckets.put(uri, keys);
            }
            if (keys.contains(key)) {
                return true;
            }
            if (keys.size() >= MAX_KEYS_PER_URI) {
                keys.pollFirst();
            }
            keys.addLast(key);
            return false;
        }
    }
}
