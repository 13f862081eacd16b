/*
 * Sets a custom layout for a notification's expanded view;
 * Notification.Builder.setCustomBigContentView needs API level 24 or newer.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.widget.RemoteViews;

public final class NotificationViewHelper {
    public static void applyBigContentView(Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomBigContentView(remoteViews);
    }
}
