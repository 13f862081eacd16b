/*
 * Clears a channel's sound and audio attributes, so notifications posted to that channel play no
 * sound.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper12 {
    public static void silenceChannel(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
}
