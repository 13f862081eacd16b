/*
 * Builds a high-importance notification channel with a fixed id and the given user-visible name.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }
}
