package sg.cymeza.voicechat;

import kotlinx.coroutines.CoroutineDispatcher;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class CoroutineSupport implements ValueProvider3 {
    public static final CoroutineSupport INSTANCE = new CoroutineSupport();
    public static final TaggedValue UNDEFINED = new TaggedValue("UNDEFINED", 0);
    public static final TaggedValue REUSABLE_CLAIMED = new TaggedValue("REUSABLE_CLAIMED", 0);
    public static FileCacheManager logger = null;

    /**
     * All log helpers are no-ops until logger is set; output then goes to TitanLogger.
     */
    public static void logDebug(String tag, String message) {
        if (logger != null) {
            TitanLogger.Holder.INSTANCE.error(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (logger != null) {
            TitanLogger.Holder.INSTANCE.error(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (logger != null) {
            TitanLogger.Holder.INSTANCE.info(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (logger != null) {
            TitanLogger.Holder.INSTANCE.verbose(tag, message);
        }
    }

    public static void logErrorWithStack(String tag, String message, Throwable th) {
        if (logger != null) {
            String str = message + '\n' + Log.getStackTraceString(th);
            TitanLogger.Holder.INSTANCE.info(tag, str);
        }
    }

    @Override
    public Object get() {
        List list = ConfigDefaults.LIST;
        // The cast assumes the memoized supplier yields a MeasurementConfig.
        return ((MeasurementConfig) MemoizedDeviceSupplier.INSTANCE.get()).getConfig();
    }

    /**
     * Resumes a continuation honoring cancellation. Plain continuations resume directly;
     * dispatched ones are either dispatched, queued, or run inline on the current event loop.
     */
    public static final void resumeCancellableWith(CoroutineCallback coroutineCallback, Object result, Function1 function1) {
        Object effectiveResult;
        if (!(coroutineCallback instanceof DispatchedContinuation)) {
            coroutineCallback.resumeWith(result);
            return;
        }
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) coroutineCallback;
        Throwable exception = Result.exceptionOrNull_impl(result);
        if (exception == null) {
            // A success with an onCancellation handler is wrapped so the handler can run if the
            // job is cancelled before delivery. A failure is wrapped as CompletedExceptionally.
            effectiveResult = result;
            if (function1 != null) {
                effectiveResult = new CompletedWithCancellation(function1, result);
            }
        } else {
            effectiveResult = new CompletedExceptionally(exception, false);
        }
        CoroutineDispatcher coroutineDispatcher = dispatchedContinuation.dispatcher;
        CoroutineCallback coroutineCallback2 = dispatchedContinuation.continuation;
        if (coroutineDispatcher.isDispatchNeeded(coroutineCallback2.getContext())) {
            // State and resume mode must be set before dispatch, because the dispatcher runs the
            // continuation from these fields.
            dispatchedContinuation.state = effectiveResult;
            dispatchedContinuation.resumeMode = 1;
            CoroutineContext context = coroutineCallback2.getContext();
            dispatchedContinuation.dispatcher.dispatch(context, dispatchedContinuation);
            return;
        }
        CoroutineDispatcherBase eventLoop = CurrentThreadHolder.current();
        // When the event loop is already running inline resumes, the task is queued rather than
        // nested, which keeps the stack from growing.
        if (eventLoop.isUnboundedUseCount()) {
            dispatchedContinuation.state = effectiveResult;
            dispatchedContinuation.resumeMode = 1;
            eventLoop.enqueueTask(dispatchedContinuation);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            Job job = (Job) coroutineCallback2.getContext().get(Job.JobKey.KEY);
            // A cancelled job resumes with its CancellationException instead of the result.
            if (job != null && !job.isActive()) {
                CancellationException cancellationException = job.getCancellationException();
                dispatchedContinuation.onCancellation(cancellationException, effectiveResult);
                dispatchedContinuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(cancellationException)));
            } else {
                Object obj = dispatchedContinuation.countOrElement;
                CoroutineContext context2 = coroutineCallback2.getContext();
                Object updateThreadContext = ThreadContextKt.updateThreadContext(context2, obj);
                UndispatchedCoroutine undispatchedCoroutine = updateThreadContext != ThreadContextKt.noThreadElements ? CoroutineContextUtils.undispatchedCompletion(coroutineCallback2, context2, updateThreadContext) : null;
                try {
                    coroutineCallback2.resumeWith(result);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    // The thread context is restored here unless an undispatched coroutine has
                    // taken over restoring it.
                    if (undispatchedCoroutine == null || undispatchedCoroutine.isTransparent()) {
                        ThreadContextKt.restoreThreadContext(context2, updateThreadContext);
                    }
                }
            }
            // Drains tasks queued by nested resumes before the use count drops.
            do {
            } while (eventLoop.processNextEvent());
        } catch (Throwable th) {
            // Any throwable is routed to the continuation's fatal-exception handler; the use count
            // is still decremented.
            dispatchedContinuation.handleFatalException(th, null);
        } finally {
            eventLoop.decrementUseCount(true);
        }
    }
}
