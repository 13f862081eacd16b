/*
 * Creates a NotificationChannel from an id, a name and an importance. The NotificationChannel
 * class exists only from API 26.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelFactory4 {
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
