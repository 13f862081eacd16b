/*
 * Builds a notification channel whose id and name are both FileSync, at importance 3, the value of
 * NotificationManager.IMPORTANCE_DEFAULT.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class FileSyncChannel {

    public static NotificationChannel createFileSyncChannel() {
        String channelId = "FileSync";
        return new NotificationChannel(channelId, channelId, 3);
    }
}
