/*
 * Static helper that switches vibration on for an Android NotificationChannel, a class available
 * from API 26.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper6 {
    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
