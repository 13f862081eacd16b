/*
 * Wraps a FutureTask so it can be handed out as both a RunnableFuture and a ScheduledFuture;
 * running, cancelling and result queries go straight to the inner task.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureWrapper<V> implements RunnableFuture<V>, ScheduledFuture<V> {
   /**
    * Created once in a constructor from either a Callable or a Runnable with a fixed result; every
    * Future method reads its state.
    */
   public final FutureTask<V> task;

   public FutureWrapper(Callable<V> callable) {
      this.task = new FutureTask<>(callable);
   }

   public FutureWrapper(Runnable runnable, V result) {
      this.task = new FutureTask<>(runnable, result);
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      return this.task.cancel(mayInterruptIfRunning);
   }

   @Override
   public final int compareTo(Delayed other) {
      // There is no delay to compare, so ordering always throws; getDelay does the same.
      throw new UnsupportedOperationException();
   }

   @Override
   public final V get() throws InterruptedException, ExecutionException {
      return this.task.get();
   }

   @Override
   public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.task.get(timeout, unit);
   }

   @Override
   public final long getDelay(TimeUnit unit) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean isCancelled() {
      return this.task.isCancelled();
   }

   @Override
   public final boolean isDone() {
      return this.task.isDone();
   }

   @Override
   public final void run() {
      // FutureTask runs its work only while still new, so calling run again after completion or
      // cancellation does nothing.
      this.task.run();
   }
}
