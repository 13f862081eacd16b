/*
 * Times a database operation in elapsed-realtime milliseconds. create records the start, finish
 * stamps the end and stores a note, and getDuration returns end minus start.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class DbCostStat {
    public long endTime;
    public String extra;
    public final String key;
    public final long startTime;

    public DbCostStat(long startTime, String key, String extra) {
        this.key = key;
        this.startTime = startTime;
        this.extra = extra;
    }

    public final void finish(String extra) {
        this.extra = extra;
        this.endTime = SystemClock.elapsedRealtime();
    }

    public final long getDuration() {
        // An endTime of 0 means finish was never called, so the current time is stamped here and
        // later calls return the same duration; for example, a start of 1000 and a first call at
        // 1250 give 250.
        if (this.endTime == 0) {
            this.endTime = SystemClock.elapsedRealtime();
        }
        return this.endTime - this.startTime;
    }

    @Override
    public final String toString() {
        String key = this.key;
        long startTime = this.startTime;
        long endTime = this.endTime;
        String extra = this.extra;
        return "DbCostStat{key='" + key + "', startTime=" + startTime + ", endTime=" + endTime + ", extra='" + extra + "'}";
    }

    public static DbCostStat create(String key) {
        return new DbCostStat(SystemClock.elapsedRealtime(), key, "");
    }
}
