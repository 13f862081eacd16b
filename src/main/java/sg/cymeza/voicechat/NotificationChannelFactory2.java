package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelFactory2 {
    public static NotificationChannel createChannel(String str, String str2, int importance) {
        // The id, name and importance are passed straight through to NotificationChannel.
        return new NotificationChannel(str, str2, importance);
    }
}
