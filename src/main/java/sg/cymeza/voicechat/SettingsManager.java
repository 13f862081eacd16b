/*
 * Process-wide holder for a Context: setContext records it once, and getContext returns it or
 * throws IllegalStateException if it was never set.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class SettingsManager {

    public static volatile Context context;

    public static synchronized void setContext(Context ctx) {
        // Only the first non-null value sticks, and later calls are ignored. A null argument
        // leaves the field unset, so a later call can still fill it.
        if (context == null) {
            context = ctx;
        }
    }

    public static Context getContext() {
        if (context == null) {
            synchronized (SettingsManager.class) {
                if (context == null) {
                    throw new IllegalStateException("SettingsManager尚未被配置");
                }
            }
        }
        return context;
    }
}
