/*
 * Turns a completed Void stage into a timed future. It reads the scheduler, timeout and session
 * from the builder and registers a ResultCompleter as a listener on the session. It passes a
 * ReportRunnable for that completer, with the session's executor, to resolver.y.v. It returns a
 * future made by CallbackToFutureAdapter.z around a TimeoutCallback.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureFunction implements FutureTransform {

    public final FutureFactory.Builder builder;

    public TimeoutFutureFunction(FutureFactory.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final ListenableFuture apply(Object result) {
        // The incoming value is only cast and never read.
        Void unused = (Void) result;
        CaptureStatsProvider captureStats = new CaptureStatsProvider();
        FutureFactory.Builder builder = this.builder;
        ScheduledExecutorService scheduledExecutorService = builder.scheduler;
        long builderTimeNs = builder.timeoutNanos;
        // toMillis truncates: 1,500,000,000 ns gives 1500 ms, and 999,999 ns gives 0 ms.
        long delay = TimeUnit.NANOSECONDS.toMillis(builderTimeNs);
        FutureFactory.ResultCompleter resultCompleter = new FutureFactory.ResultCompleter(captureStats);
        SessionManager3 surface = builder.session;
        surface.addListener(resultCompleter);
        ReportRunnable reportRunnable = new ReportRunnable(0, surface, resultCompleter);
        CallbackToFutureAdapter.x resolver = resultCompleter.completer;
        resolver.y.v(reportRunnable, surface.executor);
        return CallbackToFutureAdapter.z(new TimeoutCallback(delay, resolver, scheduledExecutorService));
    }
}
