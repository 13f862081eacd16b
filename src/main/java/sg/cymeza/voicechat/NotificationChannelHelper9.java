/*
 * Clears a notification channel's vibration pattern by setting it to null.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper9 {
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.setVibrationPattern(null);
    }
}
