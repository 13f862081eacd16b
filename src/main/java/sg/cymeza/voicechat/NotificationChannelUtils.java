/*
 * Turns on a channel's notification light; this only takes effect before the channel is
 * registered.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelUtils {
    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
