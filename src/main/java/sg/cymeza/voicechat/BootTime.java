/*
 * Holds, as a string, SystemClock.uptimeMillis as read when this class initializes.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class BootTime {
    public static final String BOOT_TIME = String.valueOf(SystemClock.uptimeMillis());
}
