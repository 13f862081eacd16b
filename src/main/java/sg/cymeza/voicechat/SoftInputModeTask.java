/*
 * Deferred task that applies one soft-input mode, either to an Activity's window or to each
 * listener in a SoftInputModeListeners' registry, depending on kind.
 */
package sg.cymeza.voicechat;

import android.app.Activity;


public final class SoftInputModeTask implements Runnable {
   public final int kind;
   public final Object target;
   public final int mode;


   /**
    * The arguments come in the order mode, kind, target; swapping the two ints compiles fine but
    * selects the wrong branch or mode.
    */
   public SoftInputModeTask(int mode, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.mode = mode;
   }

   @Override
   public final void run() {
      int taskKind = this.kind;
      int inputMode = this.mode;
      Object taskTarget = this.target;
      // A non-zero kind requires target to be a SoftInputModeListeners, and each listener gets the mode.
      // Kind 0 requires an Activity.
      if (taskKind != 0) {
         for (ModeListener listener : ((SoftInputModeListeners) taskTarget).registry.listeners) {
            listener.onModeChanged(inputMode);
         }
         return;
      }

      Activity activity = (Activity) taskTarget;
      try {
         activity.getWindow().setSoftInputMode(inputMode);
      } catch (Exception e) {
         LogFacade.error("GiftPanelCustomInputView", "setSoftInputMode error", e);
      }
   }
}
