package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Sets the icon badge count with the Sony launcher's update-badge broadcast (0 hides it). */
public final class SonyBadgeProvider implements PermissionChecker {
    @Override
    public boolean check(Context context, int count) {
        ComponentName launcher = LauncherComponent.of(context);
        if (launcher == null) {
            return false;
        }
        try {
            Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcher.getClassName());
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for sony " + e.getMessage());
            return false;
        }
    }
}
