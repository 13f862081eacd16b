/*
 * Abstract receiver with static wake-lock storage: a SparseArray keyed by int ids and a next-id
 * counter starting at 1.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakeLockReceiver extends BroadcastReceiver {
    public static int nextWakeLockId = 1;
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
}
