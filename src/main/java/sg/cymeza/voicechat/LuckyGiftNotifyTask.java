/*
 * Runnable that forwards one lucky-gift reward and its sender id to the dispatcher's delegate. If
 * the delegate is null, the notification is dropped.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.param.protol.PSC_LuckyGiftRewardNotify;

public final class LuckyGiftNotifyTask implements Runnable {
   public final LiveRoomNotifyDispatcher host;
   public final long senderId;
   public final PSC_LuckyGiftRewardNotify rewardNotify;

   public LuckyGiftNotifyTask(LiveRoomNotifyDispatcher host, long senderId, PSC_LuckyGiftRewardNotify rewardNotify) {
      this.host = host;
      this.senderId = senderId;
      this.rewardNotify = rewardNotify;
   }

   @Override
   public final void run() {
      // The delegate is read at run time, not at construction.
      NotificationListener listener = this.host.delegate;
      if (listener != null) {
         listener.onLuckyGiftReward(this.senderId, this.rewardNotify);
      }
   }
}
