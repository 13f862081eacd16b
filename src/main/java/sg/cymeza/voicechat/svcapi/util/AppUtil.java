/*
 * Static helpers for process-wide app settings: an app version code read once from the package
 * manager and cached, plus an SDK version code, files subfolder and current channel kept in static
 * fields. getCombinedVersionCode packs the two version codes into one int. getFileInFilesDir
 * resolves a name under the app files directory, or under the subfolder if one is set. The setters
 * must run before the getters that read their values, or those getters see 0 or null.
 */
package sg.cymeza.voicechat.svcapi.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogUtil;

public class AppUtil {
    private static final String TAG = "AppUtil";
    /**
     * Zero means the code has not been looked up yet; getAppVersionCode fills it on first success.
     */
    private static int appVersionCode = 0;
    private static String channel = null;
    private static String sFilesSubFolder = null;
    private static int sMobileSdkVersionCode;

    public static String getCurrentChannel(){

        LogUtil.appendAndLog(new StringBuilder().append("getCurrentChannel = "), s_currentChannel, TAG);
        return s_currentChannel;
    }

    private static String s_currentChannel;

    public static void setMobileSdkVersionCode(int versionCode){
        sMobileSdkVersionCode = versionCode;
    }

    public static void setFilesSubFolder(String folder) {
        sFilesSubFolder = folder;
    }

    // Low 16 bits: app version code, high 16 bits: mobile SDK version code
    public static int getCombinedVersionCode(Context ctx) {
        // Example: app code 123 and SDK code 2 give (2 << 16) | 123 = 131195; an app code above
        // 65535 loses its high bits, so 70000 is stored as 4464.
        return ((getAppVersionCode(ctx) & 0xFFFF) | (sMobileSdkVersionCode << 16));
    }
    public static File getFileInFilesDir(Context context, String str) {
        // A null or empty subfolder puts the file directly in the files directory.
        if (!TextUtils.isEmpty(sFilesSubFolder)) {
            return new File(new File(context.getFilesDir(), sFilesSubFolder), str);
        }
        return new File(context.getFilesDir(), str);
    }

    public static int getAppVersionCode(Context context) {
        int i = appVersionCode;
        // Only a non-zero cached value short-circuits, so after a failed lookup every later call
        // tries again.
        if (i != 0) {
            return i;
        }
        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 16384).versionCode;
        } catch (Exception exception) {
            // On failure the error is logged and the method returns whatever is cached, 0 if
            // nothing was found before.
            LogFacade.error(TAG, "get app version code failed", exception);
        }
        return appVersionCode;
    }
}
