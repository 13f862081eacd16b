/*
 * ScheduledExecutorService that runs work on the main thread through a Handler on the main looper.
 * execute runs inline when the caller is on the main thread and posts otherwise. submit wraps the
 * task in a DelegatingFuture and passes it through execute. schedule always posts with a delay.
 * Shutdown and periodic scheduling are unsupported, and the executor never reports itself shut
 * down or terminated.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class MainThreadExecutor3 extends AbstractExecutorService implements ScheduledExecutorService {
    /**
     * Bound to the main looper, so posted work runs on the main thread whatever thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // On the main thread the task runs before execute returns, so a submit made there has
        // already run its task when it returns. From any other thread the task is queued and runs
        // on a later loop turn.
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            postRunnable(runnable);
        } else {
            runnable.run();
        }
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        // This is always false because the executor cannot be shut down: shutdown and shutdownNow
        // throw.
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return false;
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new DelegatingFuture(runnable, value);
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public final RunnableFuture newTaskFor(Callable callable) {
        return new DelegatingFuture(callable);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        return scheduleRunnable(runnable, delay, timeUnit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // Only one-shot delays are supported. Both periodic forms throw.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        throwUnsupported();
        throw null;
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable) {
        // getClass forces a NullPointerException for a null runnable before anything is wrapped or
        // queued.
        runnable.getClass();
        DelegatingFuture delegatingFuture = new DelegatingFuture(runnable, null);
        // Passing through execute applies the same inline-or-post rule as a plain execute.
        execute(delegatingFuture);
        return delegatingFuture;
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Runnable runnable, Object value) {
        runnable.getClass();
        DelegatingFuture delegatingFuture = new DelegatingFuture(runnable, value);
        execute(delegatingFuture);
        return delegatingFuture;
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public final Future submit(Callable callable) {
        return submitCallable(callable);
    }

    public final Future submitCallable(Callable callable) {
        callable.getClass();
        DelegatingFuture delegatingFuture = new DelegatingFuture(callable);
        execute(delegatingFuture);
        return delegatingFuture;
    }

    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        return scheduleCallable(callable, delay, timeUnit);
    }

    /**
     * Scheduled tasks are always posted, even from the main thread, so a zero delay still runs on
     * a later loop turn. TimeUnit.toMillis truncates the delay: 2 SECONDS becomes 2000 ms, and 500
     * MICROSECONDS becomes 0.
     */
    public final ScheduledFuture scheduleCallable(Callable callable, long delay, TimeUnit timeUnit) {
        DelegatingFuture delegatingFuture = new DelegatingFuture(callable);
        this.handler.postDelayed(delegatingFuture, timeUnit.toMillis(delay));
        return delegatingFuture;
    }

    public final ScheduledFuture scheduleRunnable(Runnable runnable, long delay, TimeUnit timeUnit) {
        DelegatingFuture delegatingFuture = new DelegatingFuture(runnable, null);
        this.handler.postDelayed(delegatingFuture, timeUnit.toMillis(delay));
        return delegatingFuture;
    }

    /**
     * Posts with no delay. It is used by execute when the caller is off the main thread.
     */
    public final void postRunnable(Runnable runnable) {
        this.handler.post(runnable);
    }
}
