/*
 * Looks up NotificationManager by class from the given context and returns it typed as Object, so
 * callers must cast it.
 */
package sg.cymeza.voicechat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Provides the notification system service.
 */
public final class NotificationServiceProvider {

    public static Object getNotificationService(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
