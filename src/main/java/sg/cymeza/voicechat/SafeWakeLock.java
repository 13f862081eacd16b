/*
 * Wraps a PowerManager.WakeLock with an acquired flag. acquire takes the lock only when neither
 * the flag nor isHeld() shows it held. release frees it only when both show it held.
 * releaseDelayed schedules release 10 seconds later. All three methods are synchronized on the
 * wrapper.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.PowerManager;
import android.util.SparseArray;

public final class SafeWakeLock implements TagMarker3 {
    public final PowerManager.WakeLock wakeLock;
    public boolean acquired = false;

    static {
        new SparseArray<>();
    }

    public SafeWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
        LogFacade.debug("SafeWakeLock", "[wakelock]created : " + wakeLock);
    }

    public final synchronized void releaseDelayed() {
        if (this.acquired && this.wakeLock.isHeld()) {
            LogFacade.debug("SafeWakeLock", "[wakelock]delay release in 10000ms :" + this.wakeLock);
            // new Handler() binds to the calling thread's Looper, so the caller needs one. Each
            // call schedules its own release, and only the first of those to run finds the lock
            // still held.
            new Handler().postDelayed(this::release, 10000L);
        }
    }

    public final synchronized void release() {
        if (this.acquired && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.acquired = false;
            LogFacade.debug("SafeWakeLock", "[wakelock]released : " + this.wakeLock);
        }
    }

    public final synchronized void acquire() {
        if (!this.acquired && !this.wakeLock.isHeld()) {
            try {
                // A failed acquire is logged and leaves acquired false, so a later acquire can try
                // again.
                this.wakeLock.acquire();
            } catch (Exception e) {
                LogFacade.warn("SafeWakeLock", "[wakelock]acquired", e);
                return;
            }
            this.acquired = true;
            LogFacade.debug("SafeWakeLock", "[wakelock]acquired : " + this.wakeLock);
        }
    }
}
