package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper7 {
    /**
     * This only takes effect before the channel is created. After that, the platform fixes the
     * vibration setting.
     */
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }
}
