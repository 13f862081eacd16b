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

    /**
     * The setting every app channel starts from: full content on the lock screen (the silent
     * channel's counterpart of the others' setPublicLockscreen).
     */
    public static void setDefaults(NotificationChannel notificationChannel) {
        NotificationChannelHelper.setPublicLockscreen(notificationChannel);
    }
}
