/*
 * Runnable that reports an operation failure code to a callback when run; a null callback makes
 * run a no-op.
 */
package sg.cymeza.voicechat;

public final class OpFailedNotifier implements Runnable {
   public final OperationCallback listener;
   public final int code;

   public OpFailedNotifier(OperationCallback listener, int code) {
      this.listener = listener;
      this.code = code;
   }

   @Override
   public final void run() {
      OperationCallback callback = this.listener;
      if (callback != null) {
         callback.onOpFailed(this.code);
      }

   }
}
