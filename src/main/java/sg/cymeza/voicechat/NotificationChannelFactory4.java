package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelFactory4 {
    /**
     * Passes the id, the visible name and the importance straight to the NotificationChannel
     * constructor.
     */
    public static NotificationChannel create(String str, String str2, int i) {
        return new NotificationChannel(str, str2, i);
    }
}
