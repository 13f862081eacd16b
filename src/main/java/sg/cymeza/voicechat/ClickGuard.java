package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.HashMap;

/** Tells whether a click on the named control follows the previous one too closely (within 500 ms). */
public final class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500L;
    private static final HashMap<String, Long> lastClicks = new HashMap<>();

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        lastClicks.put(key, now);
        return false;
    }
}
