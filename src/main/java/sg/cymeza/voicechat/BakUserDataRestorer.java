package sg.cymeza.voicechat;

import android.content.pm.PackageInfo;

/** State of the backed-up SDK user data, as the user-data loss report reads it. */
public final class BakUserDataRestorer {
    public static volatile boolean initialized;
    public static volatile String pendingMessage;

    /** "1" when the installed package has been updated since its first install, else "0". */
    public static String describeVersionChange() {
        PackageInfo info = AppInfo2.get(AppContextHolder.getContext());
        if (info == null) {
            return "";
        }
        return info.lastUpdateTime != info.firstInstallTime ? "1" : "0";
    }
}
