/*
 * Turns a Void input into a future driven by a capture result. It registers a ResultCompleter with
 * the config's capture control and attaches a ReportRunnable to that completer's future on the
 * control's executor. It then returns a future built by TimeoutCallback from a timeout in
 * milliseconds, the completer and the config's scheduled executor.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledTimeoutFunction implements AsyncTransform {
    public final CaptureFlow.Config config;

    public ScheduledTimeoutFunction(CaptureFlow.Config config) {
        this.config = config;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        Void ignored = (Void) obj;
        final ResultChecker result = new ResultChecker();
        CaptureFlow.Config current = config;
        final ScheduledExecutorService executor = current.executor;
        final long timeout = ((CaptureFlow.Config) null).timeoutNanos;
        // Converts nanoseconds to whole milliseconds, dropping any remainder; 1,500,000 ns becomes
        // 1 ms.
        long timeoutMs = TimeUnit.NANOSECONDS.toMillis(timeout);
        CaptureFlow.ResultCompleter resultCompleter = new CaptureFlow.ResultCompleter(result);
        CaptureControl control = current.control;
        // The completer is registered with the control before the future is handed back, so the
        // returned future is tied to this capture's result.
        control.addResultListener(resultCompleter);
        ReportRunnable job = new ReportRunnable(0, control, resultCompleter);
        final CallbackToFutureAdapter.Completer<Void> completer = resultCompleter.completer;
        completer.y.v(job, control.executor);
        return CallbackToFutureAdapter.getFuture(new TimeoutCallback(timeoutMs, completer, executor));
    }
}
