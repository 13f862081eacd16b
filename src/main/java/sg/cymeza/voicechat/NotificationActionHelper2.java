/*
 * Static wrapper for Notification.Action.Builder.setContextual, which exists only from API 29.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public final class NotificationActionHelper2 {
    public static void setContextual(Notification.Action.Builder notifyActionBuilder, boolean contextual) {
        notifyActionBuilder.setContextual(contextual);
    }
}
