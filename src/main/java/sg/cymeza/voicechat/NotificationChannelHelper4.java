/*
 * Sets a notification channel's light colour to one fixed packed ARGB int.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper4 {
    public static void applyLightColor(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(-16711936);
    }
}
