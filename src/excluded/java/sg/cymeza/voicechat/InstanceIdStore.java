/*
 * Resolves an app identifier from configured options and lazily reads this app's package version,
 * caching it. The version getters fill both fields through refreshPackageInfo on first use. If the
 * lookup fails, the fields stay null and the next call tries again. The methods that touch the
 * cache share the instance lock.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class InstanceIdStore {
    public int retryCount;
    public int retryLimit;
    public final Context context;
    public String versionCode;
    public String versionName;

    public InstanceIdStore(Context context) {
        this.context = context;
    }

    /**
     * Prefers the sender id. Otherwise it returns the application id unchanged unless it starts
     * with "1:"; in that case it returns the second colon-separated part. For example,
     * "1:123:android:abc" gives "123", while "1:" or "1::x" gives null.
     */
    public static String getAppIdFromToken(ContextProvider app) {
        app.ensureValid();
        AppOptions options = app.options;
        String senderId = options.senderId;
        if (senderId != null) {
            return senderId;
        }
        app.ensureValid();
        String applicationId = options.applicationId;
        if (!applicationId.startsWith("1:")) {
            return applicationId;
        }
        String[] parts = applicationId.split(":");
        if (parts.length < 2) {
            return null;
        }
        String projectNumber = parts[1];
        if (projectNumber.isEmpty()) {
            return null;
        }
        return projectNumber;
    }

    public final synchronized void refreshPackageInfo() {
        PackageInfo packageInfo = this.getPackageInfoOrNull(this.context.getPackageName());
        if (packageInfo != null) {
            this.versionCode = Integer.toString(packageInfo.versionCode);
            this.versionName = packageInfo.versionName;
        }
    }

    public final PackageInfo getPackageInfoOrNull(String packageName) {
        try {
            return this.context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            String error = String.valueOf(nameNotFoundException);
            int length = error.length();
            // The builder is presized for the 23-character prefix plus the error text.
            Log.w("FirebaseInstanceId", new StringBuilder(length + 23).append("Failed to find package ").append(error).toString());
            return null;
        }
    }

    public final synchronized String getVersionName() {
        if (this.versionName == null) {
            this.refreshPackageInfo();
        }
        return this.versionName;
    }

    public final synchronized String getVersionCode() {
        if (this.versionCode == null) {
            this.refreshPackageInfo();
        }
        return this.versionCode;
    }
}
