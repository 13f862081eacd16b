/*
 * Creates a notification channel with the given id and visible name at default importance.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory3 {
    public static NotificationChannel createNotificationChannel(String id, String displayName) {
        return new NotificationChannel(id, displayName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
