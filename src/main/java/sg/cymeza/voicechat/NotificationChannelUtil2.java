/*
 * Static helper that asks a NotificationManager for a notification channel, passing null as the
 * channel id.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelUtil2 {
    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(null);
    }
}
