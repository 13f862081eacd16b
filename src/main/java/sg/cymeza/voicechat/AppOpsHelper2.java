package sg.cymeza.voicechat;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * Helper class for obtaining operations management information from {@link Context}.
 *
 */
public final class AppOpsHelper2 {

    /**
     * Returns null if the context does not provide this system service.
     */
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * Obtains the op package name of the context.
     *
     * @param context The application or activity context.
     * @return The string representation of the operation package name.
     */
    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

}
