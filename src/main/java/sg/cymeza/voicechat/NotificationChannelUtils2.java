/*
 * Single static helper that turns off the light on a notification channel.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelUtils2 {

    //去掉 闪灯
    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }
}
