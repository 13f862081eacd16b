/*
 * Decides once, at construction, whether Firebase data collection is on by default for the key
 * suffix str. A value stored in the preferences wins; otherwise the manifest meta-data flag is
 * used; with neither, collection stays enabled. The result and the given logger are kept in final
 * fields.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class FirebaseDataCollectionConfig {
    public final boolean dataCollectionEnabled;
    public final EmptyMarkerB3 logger;

    public FirebaseDataCollectionConfig(Context context, String str, EmptyMarkerB3 logger) {
        Context contextA = context;
        // On API 24 and later the package lookups below go through a device-protected storage
        // context.
        if (Build.VERSION.SDK_INT >= 24) {
            Object storageLock = AppDataDirs.storageLock;
            contextA = AppDataDirs.deviceStorage.createDeviceProtectedStorageContext(context);
        }
        // Preferences are named per str, so each suffix has its own stored setting.
        SharedPreferences sharedPreferences = MMKVFactory.get("com.google.firebase.common.prefs:" + str);
        this.logger = logger;
        boolean enabled = true;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Falls back to the manifest meta-data when no stored value exists.
            try {
                PackageManager packageManager = contextA.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(contextA.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        // A null bundle or an absent key leaves the default of true.
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        this.dataCollectionEnabled = enabled;
    }

}
