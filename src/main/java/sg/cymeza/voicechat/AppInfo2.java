package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import java.security.MessageDigest;

/**
 * The app's package name, version, channel and signature, read once from the package manager.
 * sVersionCode, sVersionName and sChannel may be overridden at run time by HookVersionInfoUtils.
 */
public final class AppInfo2 {

    private static final String TAG = "AppInfo2";

    public static String packageName;
    public static PackageManager packageManager;

    private static volatile boolean sInitialized;
    private static int sVersionCode;
    private static String sVersionName = "";
    private static String sChannel = "";

    static {
        ensureInitialized();
    }

    private AppInfo2() {
    }

    public static synchronized void ensureInitialized() {
        if (sInitialized) {
            return;
        }
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }
        try {
            packageName = context.getPackageName();
            packageManager = context.getPackageManager();
        } catch (RuntimeException e) {
            return;
        }
        PackageInfo info = get(context);
        if (info != null) {
            sVersionCode = info.versionCode;
            sVersionName = info.versionName != null ? info.versionName : "";
        }
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            Object channel = metaData != null ? metaData.get("APP_CHANNEL") : null;
            sChannel = channel != null ? channel.toString() : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "read channel failed", e);
        }
        sInitialized = true;
    }

    public static PackageInfo get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "read package info failed", e);
            return null;
        }
    }

    public static String packageName() {
        ensureInitialized();
        return packageName;
    }

    public static String getPackageName() {
        return packageName();
    }

    public static String appId() {
        return packageName();
    }

    public static String getAppSuffix() {
        return packageName();
    }

    public static String getLogFileName() {
        String name = packageName();
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : name;
    }

    public static PackageManager packageManager() {
        ensureInitialized();
        return packageManager;
    }

    public static int versionCode() {
        ensureInitialized();
        return sVersionCode;
    }

    public static int getVersionCode() {
        return versionCode();
    }

    public static int currentVersionCode() {
        return versionCode();
    }

    public static int getAppVersion() {
        return versionCode();
    }

    public static int getClientVersion() {
        return versionCode();
    }

    public static int v() {
        return versionCode();
    }

    public static String getVersion() {
        return String.valueOf(versionCode());
    }

    public static String versionSuffix() {
        return String.valueOf(versionCode());
    }

    public static String versionName() {
        ensureInitialized();
        return sVersionName;
    }

    public static String getVersionName() {
        return versionName();
    }

    public static String channel() {
        ensureInitialized();
        return sChannel;
    }

    public static String getChannel() {
        return channel();
    }

    public static String getPackageChannel() {
        return channel();
    }

    public static int getEnvCode() {
        return AppContext2.isDebug ? 8000 : 0;
    }

    public static boolean isFirstInstall(Context context) {
        PackageInfo info = get(context != null ? context : AppContext2.getContext());
        return info != null && info.firstInstallTime == info.lastUpdateTime;
    }

    @SuppressWarnings("deprecation")
    public static String signature() {
        try {
            PackageInfo info = packageManager().getPackageInfo(packageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return IntParser.encodeHex(digest.digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            Log.w(TAG, "read signature failed", e);
            return "";
        }
    }
}
