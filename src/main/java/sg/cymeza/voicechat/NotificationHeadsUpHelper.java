/*
 * Sets the given remote views as the notification builder's custom heads-up content view.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.widget.RemoteViews;

public final class NotificationHeadsUpHelper {
    public static void setHeadsUpContent(Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomHeadsUpContentView(remoteViews);
    }
}
