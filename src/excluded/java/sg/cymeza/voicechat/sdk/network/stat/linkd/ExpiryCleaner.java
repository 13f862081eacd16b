/*
 * Prunes the manager's time-keyed bucket map. It scans buckets in ascending key order and finds
 * the first bucket whose key is not before the current elapsed realtime and which holds records.
 * It keeps that bucket and everything after it, and removes all earlier keys; when no bucket
 * qualifies, the whole map is cleared.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import android.os.SystemClock;

import java.util.Map;

import sg.cymeza.voicechat.ResultCache;

public final class ExpiryCleaner implements Runnable {
    public final LinkdChanStatManager statManager;

    public ExpiryCleaner(LinkdChanStatManager linkdChanStatManager) {
        this.statManager = linkdChanStatManager;
    }

    public final void run() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        LinkdChanStatManager linkdChanStatManager = this.statManager;
        for (Map.Entry<Long, ResultCache> entry : linkdChanStatManager.bucketsByTime.entrySet()) {
            if (entry.getKey().longValue() >= elapsedRealtime) {
                if (entry.getValue().records.size() > 0) {
                    Long key = entry.getKey();
                    if (key != null) {
                        // The head view excludes the key itself, and clearing the view removes
                        // entries from the backing map; e.g. keys 100, 200, 300 at time 150, with
                        // 200 empty and 300 filled, leaves only 300.
                        linkdChanStatManager.bucketsByTime.headMap(key, false).clear();
                        return;
                    }
                    break;
                }
            }
        }
        linkdChanStatManager.bucketsByTime.clear();
        return;
    }
}
