/*
 * Wraps the stored Context's PackageManager: tells whether the current binder caller is an instant
 * app, and looks up package or application info by name.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

/**
 * PackageManager utility class. This class handles requests for package information.
 */
public final class PackageInfoHelper {
    public final Context context;

    public PackageInfoHelper(Context context1) {
        context = context1;
    }

    public final boolean isCallerInstantApp() {
        // A call coming from this same process is checked through DeepLinkReporter rather than by
        // package name.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return DeepLinkReporter.isInstantApp2(context);
        }
        // PackageManager.isInstantApp(String) needs API 26, so older devices fall through to
        // false.
        if (AndroidVersionUtils.isOreoOrLater()) {
            final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Flags come first here but second in the PackageManager call; an unknown name throws
     * NameNotFoundException.
     */
    public final PackageInfo getPackageInfo2(final int flags1, final String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags1);
    }

    public final ApplicationInfo getApplicationInfo2(final int flags1, final String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags1);
    }
}
