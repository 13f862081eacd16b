package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Sets the icon badge count with the Samsung launcher's badge-count broadcast. */
public final class SamsungBadgeProvider implements PermissionChecker {
    @Override
    public boolean check(Context context, int count) {
        ComponentName launcher = LauncherComponent.of(context);
        if (launcher == null) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for samsung " + e.getMessage());
            return false;
        }
    }
}
