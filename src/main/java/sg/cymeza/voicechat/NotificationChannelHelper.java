/*
 * Marks a notification channel's notifications as fully visible on the lock screen;
 * NotificationChannel needs API level 26 or later.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

import androidx.core.app.NotificationCompat;

public final class NotificationChannelHelper {

    public static void setPublicLockscreen(final NotificationChannel channel) {
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    }
}
