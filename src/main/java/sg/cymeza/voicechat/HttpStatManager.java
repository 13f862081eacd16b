/*
 * Tracks network stat entities per string key. A key must already have a URL in keyUrls;
 * getOrCreateStat then keeps one NetStatEntity per key, and keyQueue records the order in which
 * keys were added. refCounts counts the references taken on a key, and releaseKey drops the key's
 * URL when its count runs out. The maps are concurrent, and every change to keyQueue happens under
 * lock. setBackground separately drives the foreground flag and flush of the HttpStatCollector
 * singleton.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpStatManager {
    public LinkedList<String> keyQueue;
    public Object lock;
    public ConcurrentHashMap<String, Integer> refCounts;
    public ConcurrentHashMap<String, String> keyUrls;
    public ConcurrentHashMap<String, NetStatEntity> statsByKey;
    public String tag;

    public static final class Holder {
        public static final HttpStatManager INSTANCE = new HttpStatManager();
    }

    /**
     * Coming to the foreground with pending stats posts flushTask on the main handler, first
     * removing an earlier post so that only one flush is queued. Going to the background only
     * clears the foreground flag.
     */
    public static void setBackground(boolean backgroundState) {
        HttpStatCollector scheduler = HttpStatCollector.InstanceHolder.INSTANCE;
        scheduler.foreground = !backgroundState;
        if (!backgroundState && scheduler.stats.size() > 0) {
            boolean flushScheduled = scheduler.flushScheduled;
            Runnable flushTask = scheduler.flushTask;
            if (flushScheduled) {
                MainHandlerHolder.mainHandler().removeCallbacks(flushTask);
            }
            MainHandlerHolder.mainHandler().post(flushTask);
            scheduler.flushScheduled = true;
        }
    }

    public HttpStatManager() {
        this.tag = "HttpStatManager";
        this.statsByKey = new ConcurrentHashMap<>();
        this.keyUrls = new ConcurrentHashMap<>();
        this.refCounts = new ConcurrentHashMap<>();
        this.keyQueue = new LinkedList<>();
        this.lock = new Object();
    }

    /**
     * Moves the URL, stat, queue slot and ref count from oldKey to newKey. It does nothing if
     * either key is empty or oldKey has no URL. newKey goes to the tail of the queue, so it
     * becomes the newest key for eviction.
     */
    public void renameKey(String oldKey, String newKey) {
        if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(newKey)) {
            String url = this.keyUrls.get(oldKey);
            if (!TextUtils.isEmpty(url)) {
                this.keyUrls.remove(oldKey);
                NetStatEntity entity = this.statsByKey.remove(oldKey);
                synchronized (this.lock) {
                    this.keyQueue.remove(oldKey);
                    this.keyQueue.add(newKey);
                }
                this.keyUrls.put(newKey, url);
                if (entity != null) {
                    this.statsByKey.put(newKey, entity);
                }
                // A missing count becomes 1: a key that has a URL but was never passed to
                // getOrCreateStat hands a count of 1 to newKey.
                Integer integer = this.refCounts.remove(oldKey);
                int count = 1;
                if (integer != null) {
                    count = integer.intValue();
                }
                this.refCounts.put(newKey, count);
            }
        }
    }

    /**
     * Takes one reference off the key. A count of 2 becomes 1 and the URL stays; a count of 1, or
     * no count at all, removes both the count and the URL. statsByKey and keyQueue are left
     * untouched.
     */
    public void releaseKey(String key) {
        ConcurrentHashMap<String, Integer> refCounts = this.refCounts;
        Integer integer = refCounts.get(key);
        if (integer != null) {
            int remaining = integer.intValue() - 1;
            if (remaining > 0) {
                refCounts.put(key, remaining);
            } else {
                refCounts.remove(key);
                this.keyUrls.remove(key);
            }
        } else {
            refCounts.remove(key);
            this.keyUrls.remove(key);
        }
    }

    /**
     * Drops the stat and its queue slot, then gives up one reference, so the URL survives only
     * while other references remain.
     */
    public void removeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.statsByKey.remove(key);
        synchronized (this.lock) {
            this.keyQueue.remove(key);
        }
        releaseKey(key);
    }

    /**
     * Returns null for an empty key or a key with no URL. A new entity records elapsedRealtime as
     * its start time.
     */
    public NetStatEntity getOrCreateStat(String key) {
        Integer newCount = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String str = this.keyUrls.get(key);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        NetStatEntity statsByKey = this.statsByKey.get(key);
        if (statsByKey == null) {
            statsByKey = new NetStatEntity();
            statsByKey.url = str;
            System.currentTimeMillis();
            statsByKey.startElapsedTs = SystemClock.elapsedRealtime();
            // The map is checked again under lock, so two threads racing on one key share one
            // entity. The losing thread's new entity is discarded, and that thread does not raise
            // the count.
            synchronized (this.lock) {
                NetStatEntity existing = this.statsByKey.get(key);
                if (existing != null) {
                    return existing;
                }
                // Evict the oldest entry once the queue is full
                if (this.keyQueue.size() >= 100) {
                    // With 100 keys queued, adding a 101st removes the head key's stat and
                    // releases one of its references, which may also drop its URL.
                    String oldestKey = this.keyQueue.remove(0);
                    if (!TextUtils.isEmpty(oldestKey)) {
                        this.statsByKey.remove(oldestKey);
                        releaseKey(oldestKey);
                    }
                }
                this.keyQueue.add(key);
                this.statsByKey.put(key, statsByKey);
            }
            // The count is raised only when this call stored a new entity; a call that finds an
            // existing entity leaves it unchanged.
            Integer integer = this.refCounts.get(key);
            if (integer != null) {
                newCount = Integer.valueOf(integer.intValue() + 1);
            } else {
                newCount = Integer.valueOf(1);
            }
            this.refCounts.put(key, newCount);
        }
        return statsByKey;
    }
}
