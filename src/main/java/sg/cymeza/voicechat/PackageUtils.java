package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's package name, package manager, version code and channel; see {@link AppInfo2}. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getPackageName() {
        return AppInfo2.getPackageName();
    }

    public static PackageManager getPackageManager() {
        return AppInfo2.packageManager();
    }

    public static int getVersionCode(Context context) {
        return NetworkUtils.getVersionCode(context);
    }

    public static String getChannel() {
        return AppInfo2.getChannel();
    }
}
