/*
 * Looks up the notification channel with a fixed id, returning null when no such channel exists.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelHelper5 {
    public static NotificationChannel getFcmFallbackChannel(NotificationManager manager) {
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
