/*
 * Clears a notification channel's sound by passing null sound and attributes.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelUtils3 {
    public static void disableSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
