/*
 * Static wrapper that forwards the authentication-required flag to a notification action builder.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public final class NotificationHelper2 {
    public static void setAuthRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }
}
