/*
 * Runnable whose kind picks the action: any non-zero kind calls
 * BlackListManager.loadBlackListFromPref, and kind 0 calls UiThreadEventController.noOp.
 */
package sg.cymeza.voicechat;

public final class DelayedAction2 implements Runnable {

   public final int kind;


   public DelayedAction2(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      if (this.kind != 0) {
         BlackListManager.loadBlackListFromPref();
      } else {
         UiThreadEventController.noOp();
      }
   }
}
