/*
 * Adds up elapsed time over start and stop intervals using SystemClock.elapsedRealtime, which
 * keeps counting while the device sleeps.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class Stopwatch {
    public long startedAt;            // Start time of the running interval, -1 when stopped
    public long totalElapsedMillis;       // Total elapsed milliseconds
    
    public Stopwatch() {
        this.startedAt = -1;
    }
    
    public final void start() {
        // A start while already running is ignored, so the current interval is not restarted.
        if (startedAt < 0) {
            this.startedAt = SystemClock.elapsedRealtime();
        }
    }
    
    public final void reset() {
        this.startedAt = -1;
        this.totalElapsedMillis = 0;
    }

    public final void stop() {
        // A stop while not running leaves the total unchanged.
        if (startedAt > 0) {
            long time = SystemClock.elapsedRealtime() - startedAt;
            totalElapsedMillis += time;
            startedAt = -1;
        }
    }
    
    public final long getElapsedMillis() {
        // Adds the running interval to the total and restarts it from now, so later reads do not
        // count it twice: started at 1000 and read at 1500, the total grows by 500 and startedAt
        // becomes 1500.
        if (startedAt > 0) { // still running
        	long time = SystemClock.elapsedRealtime() - startedAt;
            totalElapsedMillis += time;
            startedAt = SystemClock.elapsedRealtime();
        }
        return totalElapsedMillis;
    }
}
