/*
 * When run, cancels a stored ListenableFuture and asks for it to be interrupted if it is running.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCancelTask implements Runnable {
   public final ListenableFuture future;

   public FutureCancelTask(ListenableFuture future) {
      this.future = future;
   }

   @Override
   public final void run() {
      ListenableFuture future = this.future;
      // The result of cancel is ignored. A future that has already completed is left as it is.
      boolean result = future.cancel(true);
   }
}
