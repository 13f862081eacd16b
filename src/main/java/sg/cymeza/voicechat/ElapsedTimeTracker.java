/*
 * Stamps AppStateClock.backgroundSince with elapsed realtime on onAllStopped and resets it to zero
 * on onFirstStarted.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class ElapsedTimeTracker extends ActivityTracker4 {
    @Override
    public final void onAllStopped() {
        AppStateClock.backgroundSince = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onFirstStarted() {
        AppStateClock.backgroundSince = 0L;
    }
}
