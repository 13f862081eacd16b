/*
 * Starts a service with the app context. Any Exception is logged and swallowed, so callers never
 * see a startService failure.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.util.Log;

public final class ComponentUtils {

    public static void startServiceQuietly(Intent intent) {
        try {
            AppContext2.getContext().startService(intent);
        } catch (Exception e) {
            Log.e("ComponentUtils", "startServiceQuietly failed", e);
        }
    }
}
