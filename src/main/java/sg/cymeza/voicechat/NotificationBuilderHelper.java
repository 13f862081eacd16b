/*
 * Clears a notification builder's settings text by passing null, returning the builder that
 * setSettingsText gives back.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public final class NotificationBuilderHelper {

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }
}
