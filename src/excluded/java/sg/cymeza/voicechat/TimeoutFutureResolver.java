/*
 * Connects a ListenableFuture to a CallbackToFutureAdapter completer, adding a timeout if the
 * future is still pending. The scheduler runs a TimeoutCallable after timeoutMillis, and the
 * handle of that scheduled task is wrapped in a UiTaskRunnable that is attached as a listener to
 * the source future. The listener runs on the executor from Singletons.getRegistry().
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureResolver implements CallbackToFutureAdapter.Resolver {
    public final ListenableFuture future;
    public final ScheduledExecutorService scheduler;
    public final long timeoutMillis;

    public TimeoutFutureResolver(long timeoutMillis, ListenableFuture future, ScheduledExecutorService scheduler) {
        this.future = future;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ListenableFuture listenableFuture = this.future;
        FutureUtils.addCallbackSimple(listenableFuture, completer);
        // A future that is already done needs no timeout, so nothing is scheduled.
        if (!listenableFuture.isDone()) {
            listenableFuture.addListener(new UiTaskRunnable(this.scheduler.schedule(new TimeoutCallable(completer, listenableFuture, this.timeoutMillis), this.timeoutMillis, TimeUnit.MILLISECONDS), 0), Singletons.getRegistry());
        }
        // The string returned from attachCompleter is the debug label that the adapter's future
        // shows in its toString.
        return "TimeoutFuture[" + listenableFuture + "]";
    }
}
