/*
 * Looks up the notification channel registered under the id doNotDisturb. NotificationManager
 * returns null if no such channel exists.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class DoNotDisturbChannels {
    public static NotificationChannel getDoNotDisturbChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("doNotDisturb");
    }
}
