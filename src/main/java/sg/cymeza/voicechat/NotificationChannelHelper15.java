package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper15 {
    /** Turns on vibration for a channel; it takes effect only if set before the channel is registered. */
    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
