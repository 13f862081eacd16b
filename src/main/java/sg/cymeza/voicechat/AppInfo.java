package sg.cymeza.voicechat;

/** The app's package name, version and environment code (read through AppInfo2). */
public final class AppInfo {
    public static String packageName;
    public static String versionName;

    static {
        ensureInit();
    }

    private AppInfo() {
    }

    public static synchronized void ensureInit() {
        AppInfo2.ensureInitialized();
        packageName = AppInfo2.packageName;
        versionName = AppInfo2.getVersionName();
    }

    public static int getVersionCode() {
        return AppInfo2.getVersionCode();
    }

    public static int versionCode() {
        return AppInfo2.versionCode();
    }

    public static String getVersionName() {
        return AppInfo2.getVersionName();
    }

    public static int getEnvironment() {
        return AppInfo2.getEnvCode();
    }
}
