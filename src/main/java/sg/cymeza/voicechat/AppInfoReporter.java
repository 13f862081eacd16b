/*
 * Collects basic details of the app's own package and stores each through put, value first and key
 * second. The details are its label, version name and code, SDK levels, package name and
 * application class. The collection runs in stop; start does nothing and isAvailable returns
 * false. If the package lookup throws NameNotFoundException, nothing is stored.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

// ___APP基本信息采集
public final class AppInfoReporter extends BaseSensorTask {

    public AppInfoReporter(Context context, String name) {
        super(context, name);
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        Context context = this.context;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);

            // 获取应用名称
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            int i = applicationInfo.labelRes;
            // A labelRes of 0 means the label is not a resource, so the non-localized label text
            // is used. Otherwise the string resource is resolved from the app's resources.
            String text = i == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getResources().getString(i);
            put(text, "name");

            // 获取应用版本号
            put(packageInfo.versionName, "versionName");
            int sdkInt = Build.VERSION.SDK_INT;
            // The stored versionCode type depends on the system: an Integer from the int field
            // below Android P, and a Long from getLongVersionCode on P and later.
            Object value = Integer.valueOf(packageInfo.versionCode);
            if (sdkInt >= Build.VERSION_CODES.P) {
                value = Long.valueOf(packageInfo.getLongVersionCode());
            }
            put(value, "versionCode");

            // 最小的系统版本号要求
            if (sdkInt >= Build.VERSION_CODES.N) {
                // The minSdkVersion entry is only written on Android N and later, so readers of
                // these values must allow that key to be missing.
                put(packageInfo.applicationInfo.minSdkVersion, "minSdkVersion");
            }

            put(packageInfo.applicationInfo.targetSdkVersion, "targetSdkVersion");

            put(packageInfo.packageName, "packageName");
            put(packageInfo.applicationInfo.className, "application");

        } catch (PackageManager.NameNotFoundException unused) {
        }
    }
}
