/*
 * Sets a notification channel to public lock-screen visibility, so its notifications show full
 * content there.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;
import android.app.Notification;

public final class NotificationChannelHelper13 {
   public static final void configureChannel(NotificationChannel channel) {
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
   }
}
