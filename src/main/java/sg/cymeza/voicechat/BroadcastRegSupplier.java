/*
 * Supplies one of two values when invoked, chosen by kind.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.RoomUiGlobals;

public final class BroadcastRegSupplier implements Function0 {
   public final int kind;

   public BroadcastRegSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      int kind = this.kind;
      // kind 0 wraps the lazily obtained debug info source in a new StateSaver. Any other kind
      // logs the live-room registration push opt-in setting and returns it as a Boolean.
      if (kind == 0) {
         AppExitReporter.DebugInfoSource source =
                 AppExitReporter.debugLazy.getValue();
         result = new StateSaver(source);
      } else {
         boolean isEnable = RoomUiGlobals.getSettings2().getRegPushOptInLiveRoom();
         StringBuilder sb = new StringBuilder("isEnable: ");
         StringBuilder logMsg = sb.append(isEnable);
         YYLog.info("PChatRoomBroadcastRegPushHelper", logMsg.toString());
         result = isEnable;
      }
      return result;
   }
}
