/*
 * Turns on badge display for the given notification channel.
 */
package sg.cymeza.voicechat;

import android.app.NotificationChannel;

public final class NotificationChannelHelper14 {
  public static void enableBadge(NotificationChannel channel) {
    channel.setShowBadge(true);
  }
}
