/*
 * Sets the Google Play services package as the notification delegate of the given
 * NotificationManager; setNotificationDelegate requires API level 29 or later.
 */
package sg.cymeza.voicechat;

import android.app.NotificationManager;

public final class NotificationDelegateHelper {
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
