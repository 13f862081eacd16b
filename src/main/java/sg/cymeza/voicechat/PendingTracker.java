package sg.cymeza.voicechat;

import android.os.SystemClock;

/** Records, for this process, how often and when the account was last put in the pending state. */
public final class PendingTracker {
    public static final PendingTracker INSTANCE = new PendingTracker();

    public int pendingCount;
    public long lastPendingTime;

    private PendingTracker() {
    }

    public synchronized void onPending() {
        pendingCount++;
        lastPendingTime = SystemClock.elapsedRealtime();
    }
}
