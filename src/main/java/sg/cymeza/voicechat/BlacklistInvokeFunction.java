/*
 * Kotlin callback that, when invoked with true while the activity is still alive, calls
 * BlackListManager.operateBlackList for the stored uid with operation 2 and a listener bound to
 * the activity's view model; it returns Unit in every case.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.setting.BlacklistManagerActivity;
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel;

public final class BlacklistInvokeFunction implements Function1 {
   public final BlacklistManagerActivity activity;
   public final int uid;

   public BlacklistInvokeFunction(BlacklistManagerActivity blacklistActivity, int uid) {
      this.activity = blacklistActivity;
      this.uid = uid;
   }

   @Override
   public final Object invoke(Object object) {
      // A null argument throws NullPointerException on unboxing; false does nothing.
      if(((Boolean)object).booleanValue() && !this.activity.isFinishingOrDestroyed()) {
         BlacklistViewModel viewModel = this.activity.getViewModel();
         int uid = this.uid;

         Handler mainHandler = BlackListManager.mainHandler;
         BlackListManager.operateBlackList(uid, 2, new BlacklistRemoveListener(viewModel, uid));
         return Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
