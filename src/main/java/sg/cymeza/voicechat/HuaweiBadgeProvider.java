package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/** Sets the icon badge count through the Huawei launcher's badge provider. */
public final class HuaweiBadgeProvider implements PermissionChecker {
    public static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    @Override
    public boolean check(Context context, int count) {
        ComponentName launcher = LauncherComponent.of(context);
        if (launcher == null) {
            return false;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
            return true;
        } catch (Exception e) {
            Log.e("CommonBadgeUtil", "set Badge failed for huawei " + e.getMessage());
            return false;
        }
    }
}
