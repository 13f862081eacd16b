/*
 * Thin static wrappers over AppOpsManager. They map a permission to its app-op name, note a
 * proxied op without throwing, and fetch the AppOpsManager from a Context.
 */
package sg.cymeza.voicechat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsHelper {

    public static String permissionToOpName(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOp(AppOpsManager appOpsManager, String appops, String permission) {
        // The second argument goes where the platform expects the proxied package name. A denial
        // comes back as a mode value, not an exception.
        return appOpsManager.noteProxyOpNoThrow(appops, permission);
    }

    public static Object getAppOpsService(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }
}
