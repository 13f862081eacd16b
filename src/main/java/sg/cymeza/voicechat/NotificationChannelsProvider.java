/*
 * Supplies a list of Android NotificationChannel objects.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

import java.util.List;

public interface NotificationChannelsProvider extends PlainMarker {
    List<NotificationChannel> getNotificationChannels();
}
