package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The delay scheduler used when a dispatcher cannot schedule delays itself: one daemon thread that
 * resumes continuations and runs timeout blocks when they are due.
 */
public final class DefaultDelayExecutor implements DelayScheduler {
    public static final DefaultDelayExecutor INSTANCE = new DefaultDelayExecutor();

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private DefaultDelayExecutor() {
    }

    @Override
    public Releasable invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return new DisposableFutureHandle(scheduler.schedule(block, timeMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<Unit> continuation) {
        ScheduledFuture<?> future = scheduler.schedule(() -> continuation.resumeWith(Unit.INSTANCE), timeMillis, TimeUnit.MILLISECONDS);
        // Cancelling the continuation cancels the scheduled future.
        CancelFutureHandler cancelHandler = new CancelFutureHandler(future);
        continuation.invokeOnCancellation(cause -> {
            cancelHandler.invoke(cause);
            return Unit.INSTANCE;
        });
    }
}
