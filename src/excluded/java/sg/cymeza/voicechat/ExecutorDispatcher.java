/*
 * Adapts a plain Executor into a coroutine dispatcher that also handles delays and timeouts.
 * Delays and timeouts use the executor's own scheduler when it is a ScheduledExecutorService, and
 * otherwise go to DefaultDelayExecutor.INSTANCE. A RejectedExecutionException is reported by
 * reportRejected against the coroutine's context, and the work is then rerouted to a fallback
 * instead of dropped. Equality and hashing follow the identity of the wrapped executor.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CancellableContinuation;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher extends CoroutineCloseable implements DelayScheduler {
    /**
     * Final and shared by every method, which keeps equals and hashCode stable for the
     * dispatcher's lifetime.
     */
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ExecutorPolicy.setRemoveOnCancelPolicyMethod;
        // enable remove-on-cancel on scheduled pools when the reflective method is available
        try {
            if ((executor instanceof ScheduledThreadPoolExecutor) && executor != null && ExecutorPolicy.setRemoveOnCancelPolicyMethod != null) {
                ExecutorPolicy.setRemoveOnCancelPolicyMethod.invoke(executor, Boolean.TRUE);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Makes the executor's refusal the cause of a CancellationException, so
     * NewResourceUtils.handleException receives a cancellation that still says why the work was
     * refused.
     */
    public static void reportRejected(CoroutineContext coroutineContext, RejectedExecutionException rejectedExecutionException) {
        CancellationException cancellationException = new CancellationException("The task was rejected");
        cancellationException.initCause(rejectedExecutionException);
        NewResourceUtils.handleException(coroutineContext, cancellationException);
    }

    @Override
    public final void scheduleResumeAfterDelay(long delayMillis, CancellableContinuation cancellableContinuation) {
        ScheduledFuture schedule;
        Executor executor = this.executor;
        if (executor instanceof ScheduledExecutorService) {
            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executor;
            if (scheduledExecutorService != null) {
                UnitCallback scheduledContinuationResumption = new UnitCallback(this, cancellableContinuation);
                try {
                    schedule = scheduledExecutorService.schedule(scheduledContinuationResumption, delayMillis, TimeUnit.MILLISECONDS);
                } catch (RejectedExecutionException e) {
                    reportRejected(cancellableContinuation.getContext(), e);
                    schedule = null;
                }
                if (schedule != null) {
                    // When the continuation is cancelled, the cause goes to a CancelFutureHandler
                    // built around this future. The lambda returns Unit because the Kotlin
                    // callback expects a value.
                    final CancelFutureHandler cancelHandler = new CancelFutureHandler(schedule);
                    cancellableContinuation.invokeOnCancellation(cause -> {
                        cancelHandler.invoke((Throwable) cause);
                        return kotlin.Unit.INSTANCE;
                    });
                } else {
                    DefaultDelayExecutor.INSTANCE.scheduleResumeAfterDelay(delayMillis, cancellableContinuation);
                }
            } else {
                DefaultDelayExecutor.INSTANCE.scheduleResumeAfterDelay(delayMillis, cancellableContinuation);
            }
        } else {
            // Plain executors have no timer, so the default delay executor keeps the time for
            // them.
            DefaultDelayExecutor.INSTANCE.scheduleResumeAfterDelay(delayMillis, cancellableContinuation);
        }
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            // If the executor refuses the runnable, it is not lost: after reporting, it is
            // dispatched again through Constants4.tertiary.
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            reportRejected(coroutineContext, e);
            Constants4.tertiary.dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public final void close() {
        // Only an ExecutorService can be shut down, so close does nothing for a plain Executor.
        ExecutorService executorService;
        Executor executor = this.executor;
        if (executor instanceof ExecutorService) {
            executorService = (ExecutorService) executor;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        // Equal only when both dispatchers wrap the very same executor object, which matches
        // hashCode's use of identityHashCode.
        if ((obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final Releasable invokeOnTimeout(long delayMillis, Runnable runnable, CoroutineContext coroutineContext) {
        ScheduledFuture schedule;
        Executor executor = this.executor;
        if (executor instanceof ScheduledExecutorService) {
            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executor;
            if (scheduledExecutorService != null) {
                try {
                    schedule = scheduledExecutorService.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
                } catch (RejectedExecutionException e) {
                    reportRejected(coroutineContext, e);
                    schedule = null;
                }
                if (schedule != null) {
                    return new DisposableFutureHandle(schedule);
                }
                return DefaultDelayExecutor.INSTANCE.invokeOnTimeout(delayMillis, runnable, coroutineContext);
            }
            return DefaultDelayExecutor.INSTANCE.invokeOnTimeout(delayMillis, runnable, coroutineContext);
        }
        return DefaultDelayExecutor.INSTANCE.invokeOnTimeout(delayMillis, runnable, coroutineContext);
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
