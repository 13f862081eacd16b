/*
 * Keeps a sequence number per image URL in a BitmapLruCache and reports request outcomes to
 * StatisticReporter by that number. addToCache records the number, and reportRequest reports a
 * request for a cached URL. markHttpRes reports a response, a cancel or a timeout, then drops the
 * URL from the cache. One shared instance lives in Holder.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Log;

public final class HttpImageStats {

    public BitmapLruCache<String, Integer> cache;

    public final void markHttpRes(HttpRequest httpRequest, int i, int i2) {
        if (httpRequest != null) {
            String str = httpRequest.getUrl();
            if (str != null) {
                // A zero sequence number is logged and ignored, and the URL stays cached.
                if (i2 == 0) {
                    Log.e("HttpSuitImgStat", "markHttpRes fakeSeq 0  type:" + i + ",url:" + str);
                    return;
                }
                // Type 0 reports a response, 1 a cancel and 2 a timeout. Any other type reports
                // nothing but still removes the URL.
                if (i == 0) {
                    StatisticReporter.reportHttpResponse(i2);
                } else if (i == 1) {
                    StatisticReporter.reportReqCanceled(i2);
                } else if (i == 2) {
                    StatisticReporter.reportMarkTimeout(i2);
                }
                if (!TextUtils.isEmpty(str)) {
                    this.cache.remove(str);
                }
            }
        }
    }

    /**
     * Same steps as the other overload, with the URL given directly; a null or empty URL skips the
     * removal.
     */
    public final void markHttpRes(int i, int i2, String str) {
        if (i2 == 0) {
            Log.e("HttpSuitImgStat", "markHttpRes fakeSeq 0  type:" + i + ",url:" + str);
            return;
        }
        if (i == 0) {
            StatisticReporter.reportHttpResponse(i2);
        } else if (i == 1) {
            StatisticReporter.reportReqCanceled(i2);
        } else if (i == 2) {
            StatisticReporter.reportMarkTimeout(i2);
        }
        if (!TextUtils.isEmpty(str)) {
            this.cache.remove(str);
        }
    }

    public final int reportRequest(String str) {
        if (!TextUtils.isEmpty(str)) {
            Integer seq = this.cache.get(str);
            // A missing or zero entry reports nothing and returns 0. Otherwise the method returns
            // the result of reportHttpRequest, called with 30000.
            if (seq != null && seq.intValue() != 0) {
                return StatisticReporter.reportHttpRequest(seq, 30000L);
            }
        }
        return 0;
    }

    public final void addToCache(Integer num, String str) {
        this.cache.put(str, num);
        StringBuilder s = new StringBuilder("add to cache size:");
        BitmapLruCache<String, Integer> lruCache = this.cache;
        int size;
        // The size is read while holding the cache's lock.
        synchronized (lruCache) {
            size = lruCache.size();
        }
        s.append(size);
        s.append(",url:");
        s.append(str);
        Log.d("HttpSuitImgStat", s.toString());
    }

    // Holds the shared instance, created on first access.
    public static final class Holder {
        public static final HttpImageStats INSTANCE;

        static {
            HttpImageStats stats = new HttpImageStats();
            stats.cache = new BitmapLruCache<>(100);
            INSTANCE = stats;
        }
    }
}
