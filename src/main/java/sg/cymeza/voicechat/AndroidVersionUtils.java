/*
 * Reports whether the device runs API level 26 (Oreo) or newer.
 */
package sg.cymeza.voicechat;

import android.os.Build;

public final class AndroidVersionUtils {

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
