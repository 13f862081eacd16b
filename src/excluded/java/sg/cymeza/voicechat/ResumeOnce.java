/*
 * Wraps a CompletionHandler so it runs at most once: the first invoke atomically flips the flag
 * from 0 to 1 and forwards the throwable, and every later or concurrent call is dropped.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeOnce extends AbstractBaseComponent {
   public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
      ResumeOnce.class, "_invoked$volatile");
   /**
    * Read and written only through invokedUpdater, which needs exactly this name and a volatile
    * int.
    */
   private volatile int _invoked$volatile;
   public final CompletionHandler continuation;


   public ResumeOnce(CompletionHandler completionHandler) {
      this.continuation = completionHandler;
   }

   @Override
   public final void invoke(Throwable throwable) {
      if (invokedUpdater.compareAndSet(this, 0, 1)) {
         continuation.invoke(throwable);
      }

   }
}
