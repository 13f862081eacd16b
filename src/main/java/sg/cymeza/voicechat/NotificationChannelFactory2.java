/*
 * Creates a NotificationChannel from an id, a name and an importance. This constructor needs API
 * level 26 or higher.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelFactory2 {
    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
