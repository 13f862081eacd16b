package sg.cymeza.voicechat;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Context helpers over {@link ContextCompat}: data directory, colours and permission checks. */
public final class AppDataDirs {
    public static final Object storageLock = new Object();
    public static final DeviceStorage deviceStorage = new DeviceStorage();

    private AppDataDirs() {
    }

    public static File getDataDir(Context context) {
        return ContextCompat.getDataDir(context);
    }

    public static File getDir(Context context) {
        return ContextCompat.getDataDir(context);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Access to the device-protected storage context. */
    public static final class DeviceStorage {
        public Context createDeviceProtectedStorageContext(Context context) {
            return ContextCompat.createDeviceProtectedStorageContext(context);
        }
    }
}
