/*
 * Creates partial wake locks, prefixing each tag with "WorkManager: ", and records every lock's
 * tag in a static map.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.PowerManager;

import java.util.WeakHashMap;

public final class WakeLockHelper {

    public static final String TAG = TagLogger.createTag("WakeLocks");
    /**
     * Weak keys let an entry disappear once its lock is garbage collected.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<PowerManager.WakeLock, String>();

    public static PowerManager.WakeLock createWakeLock(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        tag = "WorkManager: ".concat(tag);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // WeakHashMap is not thread-safe, so each put synchronizes on the map.
        synchronized (wakeLockTags) {
            wakeLockTags.put(wakeLock, tag);
        }
        return wakeLock;
    }
}
