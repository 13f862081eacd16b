/*
 * Wraps a FutureTask so it can be used where a RunnableFuture or ScheduledFuture is expected;
 * running, cancelling, waiting and the status checks all go straight to the inner task. The delay
 * and ordering methods of ScheduledFuture throw UnsupportedOperationException for any argument.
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

public final class DelegatingFuture<V> implements RunnableFuture<V>, ScheduledFuture<V> {
    public final FutureTask<V> task;

    /**
     * Runnable form: after run completes normally, get returns the given result, cast to V without
     * a check.
     */
    public DelegatingFuture(Runnable runnable, Object result) {
        this.task = new FutureTask<V>(runnable, (V) result);
    }

    /**
     * Callable form: get returns what the callable returned, or throws an ExecutionException
     * wrapping what it threw.
     */
    public DelegatingFuture(Callable callable) {
        this.task = new FutureTask<V>(callable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.task.cancel(mayInterruptIfRunning);
    }

    @Override
    public int compareTo(Delayed other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return this.task.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.task.get(timeout, unit);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.task.isDone();
    }

    /**
     * FutureTask runs its work only while still new, so calling run again after it has completed
     * or been cancelled does nothing.
     */
    @Override
    public void run() {
        this.task.run();
    }
}
