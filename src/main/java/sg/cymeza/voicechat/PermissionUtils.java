/*
 * Runtime-permission helpers that list the requested permissions not yet granted, test whether all
 * of them are granted, and open this app's system settings page. When runtime checks are
 * unsupported or the array counts as empty, nothing is reported as denied.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

public final class PermissionUtils {
    public static ArrayList getDeniedPermissions(Context context, String... strArr) {
        ArrayList arrayList = new ArrayList();
        if (isRuntimePermissionSupported() && !FirebaseReporter.isEmptyArray(strArr)) {
            for (String str : strArr) {
                // Blank names are skipped, and any checkPermission result other than 0 counts as
                // denied.
                if (!TextUtils.isEmpty(str) && AppDataDirs.checkPermission(context, str) != 0) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    /**
     * Stops at the first denied entry; for example, with the first permission granted and the
     * second denied, it returns false at the second without checking any more.
     */
    public static boolean hasPermissions(Context context, String... strArr) {
        if (isRuntimePermissionSupported() && !FirebaseReporter.isEmptyArray(strArr)) {
            for (String str : strArr) {
                if (!TextUtils.isEmpty(str) && AppDataDirs.checkPermission(context, str) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void openAppSettings(androidx.fragment.app.FragmentActivity host) {
        if (host == null) {
            return;
        }
        // Opens this app's details page in system settings. Request code 1023 lets the host
        // recognise the return in onActivityResult.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", AppContext2.getApplication().getPackageName(), null));
        host.startActivityForResult(intent, 1023);
    }

    /**
     * Runtime permissions start at API 23 (M); below that, both checks treat every permission as
     * granted.
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
