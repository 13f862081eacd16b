/*
 * Singleton that tracks HTTP request statistics. Time maps are keyed by report id; each is a
 * SparseArray guarded by synchronizing on the array itself. Two LRU caches map URLs to ids (100
 * entries) and tag hashes to codes (20 entries). allocateReqId asks StatisticReporter for an id
 * when a request's tag hash maps to one of two codes. The take methods return a stored time and
 * remove it.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

public final class HttpStatTracker {
    public static HttpStatTracker instance;
    public final SparseArray<Long> startTimes = new SparseArray<>();
    public final SparseArray<Long> inFlightTimes = new SparseArray<>();
    public final BitmapLruCache<String, Integer> urlCache = new BitmapLruCache<>(100);
    public final BitmapLruCache<Integer, Integer> codeCache = new BitmapLruCache<>(20);

    /**
     * Double-checked locking creates the instance once, on first call.
     */
    public static HttpStatTracker getInstance() {
        if (instance == null) {
            synchronized (HttpStatTracker.class) {
                if (instance == null) {
                    instance = new HttpStatTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Get-and-remove: a second call for the same id returns null, as does an id that was never
     * stored.
     */
    public final Long takeInFlightTime(int i) {
        Long l;
        synchronized (this.inFlightTimes) {
            l = this.inFlightTimes.get(i);
            if (l != null) {
                this.inFlightTimes.remove(i);
            }
        }
        return l;
    }

    public final Long takeStartTime(int i) {
        Long l;
        synchronized (this.startTimes) {
            l = this.startTimes.get(i);
            if (l != null) {
                this.startTimes.remove(i);
            }
        }
        return l;
    }

    /**
     * Moves an existing id from the old URL key to the new one; nothing happens if either URL is
     * empty or the old one is not cached.
     */
    public final void onUrlReplaced(String str, String str2) {
        Log.d("HttpLogStat", "onUrlReplaceHappen oldUlr:" + str + ",newUrl:" + str2);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            BitmapLruCache<String, Integer> bitmapLruCache = this.urlCache;
            Integer num = bitmapLruCache.get(str);
            if (num != null) {
                bitmapLruCache.remove(str);
                bitmapLruCache.put(str2, num);
            }
        }
    }

    /**
     * Looks up the request tag's hash in codeCache. Code 103 gets a reported id with no stored
     * time, code 139 gets a reported id whose uptime is saved in inFlightTimes, and any other
     * case, including a null tag, returns 0.
     */
    public final int allocateReqId(okhttp3.Request request) {
        Object obj = request.tag(Object.class);
        if (obj == null) {
            return 0;
        }
        int hashCode = obj.hashCode();
        Integer num = this.codeCache.get(hashCode);
        if (Integer.valueOf(103).equals(num)) {
            return StatisticReporter.reportHttpRequest(103, 300000);
        }
        if (!Integer.valueOf(139).equals(num)) {
            return 0;
        }
        int reportHttpRequest = StatisticReporter.reportHttpRequest(139, 300000);
        long uptimeMillis = SystemClock.uptimeMillis();
        synchronized (this.inFlightTimes) {
            this.inFlightTimes.put(reportHttpRequest, Long.valueOf(uptimeMillis));
        }
        return reportHttpRequest;
    }

    /**
     * An empty or null URL is ignored; otherwise the URL is mapped to the id, replacing any
     * previous id for it.
     */
    public final void recordOnFlight(Integer num, String str) {
        if (!TextUtils.isEmpty(str)) {
            this.urlCache.put(str, num);
            Log.d("HttpLogStat", "addOnFlightReqs:" + str);
        }
    }
}
