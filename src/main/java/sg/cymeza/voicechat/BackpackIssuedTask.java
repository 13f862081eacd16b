/*
 * Reloads the backpack when a backpack-issued notification is for the current user.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.UserBackpackIssuedNotification;

public final class BackpackIssuedTask implements Runnable {
   public final UserBackpackIssuedNotification notification;

   public BackpackIssuedTask(UserBackpackIssuedNotification notification) {
      this.notification = notification;
   }

   @Override
   public final void run() {
      // Masking with 4294967295L keeps the low 32 bits as an unsigned value, so a local uid held
      // as -1 compares as 4294967295.
      if(this.notification.getUid() == (UserInfoHelper.SafeUserInfo.getUidOrZero() & 4294967295L)) {
         ServiceHub2.INSTANCE.reloadBackpack();
      }

   }
}
