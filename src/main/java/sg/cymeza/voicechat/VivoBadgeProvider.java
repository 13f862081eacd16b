package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Sets the icon badge count with the vivo launcher's notification-number broadcast. */
public final class VivoBadgeProvider implements PermissionChecker {
    @Override
    public boolean check(Context context, int count) {
        ComponentName launcher = LauncherComponent.of(context);
        if (launcher == null) {
            return false;
        }
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcher.getClassName());
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for vivo " + e.getMessage());
            return false;
        }
    }
}
