/*
 * Clears a notification builder's remote input history by setting it to null.
 */
package sg.cymeza.voicechat;

import android.app.Notification;

public final class NotificationBuilderHelper2 {
    public static void clearRemoteInputHistory(Notification.Builder builder) {
        builder.setRemoteInputHistory((CharSequence[])null);
    }
}
