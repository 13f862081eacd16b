/*
 * Checks the Google Play services package through PackageManager in two ways. One method reports
 * whether the package has an install session or is enabled. The other reports whether its
 * installed package passes a signature check, and caches that answer after the first call.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GmsUtils {
    public static boolean gmsAvailable;
    public static boolean initialized;
    public static final AtomicBoolean checkingInProgress = new AtomicBoolean();
    public static final AtomicBoolean loggedWarning = new AtomicBoolean();

    /**
     * Returns true as soon as any installer session names the package. Otherwise it returns the
     * package's enabled flag, or false when the package is missing or listing sessions throws.
     */
    public static boolean hasPendingGmsSession(Context context) {
        List<PackageInstaller.SessionInfo> allSessions;
        try {
            allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
        } catch (Exception e) {
            return false;
        }
        for (PackageInstaller.SessionInfo info : allSessions) {
            if ("com.google.android.gms".equals(info.getAppPackageName())) {
                return true;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationInfo("com.google.android.gms", 8192).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGmsAvailable(Context context) {
        // The check runs only once, because initialized is set in finally. A missing package is
        // logged and leaves gmsAvailable false for every later call.
        if (!initialized) {
            try {
                PackageInfo info = InstanceHolder4.getCacheManager(context).getPackageInfo(64, "com.google.android.gms");
                PackageSignatureChecker.init(context);
                // Available only when the package info exists, fails isGoogleSigned with false,
                // and passes it with true.
                if (info != null && !PackageSignatureChecker.isGoogleSigned(info, false) && PackageSignatureChecker.isGoogleSigned(info, true)) {
                    gmsAvailable = true;
                } else {
                    gmsAvailable = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("GooglePlayServicesUtil", "Cannot find Google Play services package name.", e);
            } finally {
                initialized = true;
            }
        }
        // On any build whose type is not "user", this returns true whatever the check found.
        return gmsAvailable || !"user".equals(Build.TYPE);
    }
}
