/*
 * Turns on badge display for a given notification channel through setShowBadge(true).
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper2 {
    public static void enableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }
}
