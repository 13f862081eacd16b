/*
 * Switches on lights for the given notification channel; a null channel throws
 * NullPointerException.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper11 {
    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
