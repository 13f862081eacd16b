/*
 * Applies one fixed ARGB light colour to a notification channel.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static void configureLight(NotificationChannel channel) {
        channel.setLightColor(-16711936);
    }
}
