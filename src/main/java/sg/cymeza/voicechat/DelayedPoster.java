/*
 * When run, schedules AppRuntimeTracker's foreground ticker on its main handler 5000 ms later.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public final class DelayedPoster implements Runnable {
    @Override
    public final void run() {
        ((Handler) AppRuntimeTracker.mainHandler.getValue()).postDelayed(AppRuntimeTracker.foregroundTicker, 5000L);
    }
}
