/*
 * Turns off vibration on the given notification channel; a null channel throws
 * NullPointerException.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelUtil {
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }
}
