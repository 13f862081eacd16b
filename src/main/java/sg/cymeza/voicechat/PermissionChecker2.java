/*
 * Returns the check of UPDATE_DEVICE_STATS for this process: PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class PermissionChecker2 {
    public static int checkUpdateDeviceStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
