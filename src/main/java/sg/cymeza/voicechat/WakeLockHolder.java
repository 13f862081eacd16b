package sg.cymeza.voicechat;

import android.os.PowerManager;

/** Holds one wake lock of a scheduled work; callers lock on the holder around acquire and release. */
public final class WakeLockHolder {
    /** PowerManager.PARTIAL_WAKE_LOCK, the level the holders are created with. */
    public static final int flags = PowerManager.PARTIAL_WAKE_LOCK;

    public final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }
}
