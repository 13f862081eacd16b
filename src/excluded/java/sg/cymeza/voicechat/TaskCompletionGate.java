/*
 * Waits for a fixed number of underlying tasks and then settles one CompletableTask. Each callback
 * counts one outcome under a shared lock and calls checkComplete. Once the counts add up to
 * taskCount, checkComplete settles the source: with an ExecutionException if any task failed,
 * otherwise cancelled if any task was cancelled, otherwise with a null result.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ExecutionException;

public final class TaskCompletionGate<T> implements OnSuccessListener, IntegrityTokenListener, ActionCallback {
   public final Object lock = new Object();
   public final CompletableTask completionSource;
   public final int taskCount;
   public int successCount;
   public int failureCount;
   public int canceledCount;
   /**
    * Keeps only the latest failure; each new onFailure overwrites the previous one.
    */
   public Exception exception;
   public boolean anyCanceled;

   public TaskCompletionGate(int taskCount, CompletableTask completionSource) {
      this.taskCount = taskCount;
      this.completionSource = completionSource;
   }

   @Override
   public final void onFailure(Exception exception) {
      synchronized (this.lock) {
         ++this.failureCount;
         this.exception = exception;
         this.checkComplete();
      }
   }

   @Override
   public final void onSuccess(Object result) {
      synchronized (this.lock) {
         ++this.successCount;
         this.checkComplete();
      }
   }

   /**
    * Counts as a cancellation and sets anyCanceled.
    */
   @Override
   public final void onComplete() {
      synchronized (this.lock) {
         ++this.canceledCount;
         this.anyCanceled = true;
         this.checkComplete();
      }
   }

   /**
    * Call only while holding lock. It tests for equality, so it settles exactly once, when the
    * last expected outcome arrives. For example, with taskCount 3, one failure and two successes
    * produce "1 out of 3 underlying tasks failed". A failure outranks a cancellation.
    */
   public final void checkComplete() {
      int finished = this.successCount + this.failureCount + this.canceledCount;
      if (finished == this.taskCount) {
         if (this.exception != null) {
            CompletableTask source = this.completionSource;
            StringBuilder message = new StringBuilder();
            message.append(this.failureCount);
            message.append(" out of ");
            message.append(this.taskCount);
            message.append(" underlying tasks failed");
            ExecutionException error = new ExecutionException(message.toString(), this.exception);
            source.setException(error);
         } else if (this.anyCanceled) {
            this.completionSource.setCanceled();
         } else {
            this.completionSource.setResult(null);
         }
      }
   }
}
