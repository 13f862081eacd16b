/*
 * Static wrappers that turn off a channel's lights and set a builder's group alert behavior; both
 * platform calls exist only from API 26.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.NotificationChannel;

public final class NotificationCompatHelper2 {
  public static void disableChannelLights(NotificationChannel notificationChannel) {
    notificationChannel.enableLights(false);
  }

  public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
    builder.setGroupAlertBehavior(groupAlertBehavior);
  }
}
