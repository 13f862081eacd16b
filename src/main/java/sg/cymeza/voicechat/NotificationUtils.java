/*
 * Notification helpers: one opens this app's system notification settings, falling back to the
 * general settings screen when that launch throws; the other reports whether posting notifications
 * is allowed, returning 1 when allowed, -1 when not, and 0 when the reflective check used on older
 * platforms fails.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NotificationUtils {
    public static void openNotificationSettings(Activity activity) {
        ApplicationInfo applicationInfo = AppContext2.getContext().getApplicationInfo();
        String packageName = AppContext2.getContext().getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Intent intent = new Intent();
        // Both the platform extras and the "app_package"/"app_uid" extras are set, so a settings
        // screen reading either form receives the package and uid.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
        intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", uid);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogFacade.error("NotificationUtils", "openSystemNotificationSetting: \u5c1d\u8bd5\u6253\u5f00\u7cfb\u7edf\u901a\u77e5\u8bbe\u7f6e\u9875\u65f6\u53d1\u751f\u5f02\u5e38", e);
            LogFacade.debug("NotificationUtils", "openSystemNotificationSetting: \u4f7f\u7528\u9ed8\u8ba4\u65b9\u5f0f\u6253\u5f00\u5e94\u7528\u901a\u77e5\u8bbe\u7f6e\u9875");
            // The fallback launch is not guarded, so an exception from it reaches the caller.
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        }
    }

    public static int getNotificationPermissionState(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        int disabled = -1;
        // API 33 and later: the result depends only on whether the POST_NOTIFICATIONS runtime
        // permission is granted.
        if (sdkInt >= 33) {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == android.content.pm.PackageManager.PERMISSION_GRANTED ? 1 : disabled;
        }
        // API 24 to 32: the result follows NotificationManagerCompat.areNotificationsEnabled.
        if (sdkInt >= 24) {
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : disabled;
        }
        // Older platforms: ask AppOpsManager.checkOpNoThrow for OP_POST_NOTIFICATION through reflection
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // Looks up checkOpNoThrow(int, int, String) reflectively; a returned mode of 0,
            // AppOpsManager.MODE_ALLOWED, maps to 1.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Class[] parameterTypes = new Class[3];
            parameterTypes[1] = parameterTypes[0] = int.class;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOpNoThrow", parameterTypes);
            // OP_POST_NOTIFICATION is a static field, so the argument passed to get is ignored.
            Integer op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
            op.intValue();
            return ((Integer) method.invoke(appOpsManager, op, Integer.valueOf(uid), packageName)).intValue() == 0
                    ? 1 : disabled;
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            // Any reflection failure yields 0, distinct from -1, so callers can tell an unknown
            // state from a disabled one.
            return 0;
        }
    }
}
