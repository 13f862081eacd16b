/*
 * Counts HTTP network-channel events per string key and per integer code, then folds the counts
 * into the summaries held by NetChanStat. increment and snapshotEntity share lock. snapshotEntity
 * turns each key's counts into a summary string and clears the counts before the parent builds its
 * entity, so counting restarts after each snapshot.
 */
package sg.cymeza.voicechat;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;

public final class HttpNetChanStats extends NetChanStat {

    /**
     * Guards statsByKey and is held across both buildSummary and clear, so no increment lands
     * between them and is lost.
     */
    public final Object lock;
    public volatile HashMap statsByKey;

    public HttpNetChanStats() {
        super("HttpNetChan");
        this.lock = new Object();
        this.statsByKey = new HashMap();
    }

    @Override
    public final INetChanStatEntity snapshotEntity() {
        synchronized (this.lock) {
            buildSummary();
            this.statsByKey.clear();
        }
        return super.snapshotEntity();
    }

    /**
     * A null key is ignored. For example, increment(200, "a") called twice gives "a" the array
     * {200=2}, and a new key starts at 1.
     */
    public final void increment(int code, String key) {
        if (key == null) {
            return;
        }
        Object lockObj = this.lock;
        if (lockObj == null) {
            return;
        }
        if (this.statsByKey == null) {
            return;
        }

        synchronized (lockObj) {
            SparseIntArray counts = (SparseIntArray) this.statsByKey.get(key);
            if (counts != null) {
                int currentVal = counts.get(code);
                counts.put(code, currentVal + 1);
            } else {
                SparseIntArray newCounts = new SparseIntArray();
                newCounts.put(code, 1);
                this.statsByKey.put(key, newCounts);
            }
        }
    }

    /**
     * Reads statsByKey without locking; snapshotEntity calls it while holding lock. Each key's
     * array becomes "{k=v, k=v}" in ascending code order, e.g. 200→3 and 404→1 give "{200=3,
     * 404=1}", and an empty array gives "{}".
     */
    public final void buildSummary() {
        for (Object item : this.statsByKey.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String summaryStr;
            SparseIntArray counts = (SparseIntArray) entry.getValue();
            int size = counts.size();
            if (size > 0) {
                StringBuilder sb = new StringBuilder(size * 12);
                int i = 0;
                sb.append('{');
                do {
                    int key = counts.keyAt(i);
                    int val = counts.valueAt(i);
                    sb.append(key);
                    sb.append('=');
                    sb.append(val);
                    // The loop exits after the last pair, so the separator is written only between
                    // pairs.
                    if (++i >= size) {
                        break;
                    }
                    if (i > 0) {
                        sb.append(',').append(' ');
                    }
                } while (true);
                sb.append('}');
                summaryStr = sb.toString();
            } else {
                summaryStr = "{}";
            }

            this.summaries.put((String) entry.getKey(), summaryStr);
        }
    }
}
