/*
 * Static helpers for leveled logging and for resuming a coroutine callback through kotlinx's
 * cancellable dispatch when it is a real Continuation. The logger field acts only as an on/off
 * switch: output goes to TitanLogger.Holder.INSTANCE. UNDEFINED and REUSABLE_CLAIMED are shared
 * TaggedValue markers.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CoroutineDispatcher;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineSupport {
    public static final CoroutineSupport INSTANCE = new CoroutineSupport();
    public static final TaggedValue UNDEFINED = new TaggedValue("UNDEFINED", 0);
    public static final TaggedValue REUSABLE_CLAIMED = new TaggedValue("REUSABLE_CLAIMED", 0);
    /**
     * Null by default, which silences every log helper below; assigning any instance turns them
     * all on.
     */
    public static ClientLogImpl logger = null;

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

    /**
     * Appends a newline and the throwable's full stack trace text to the message, so one log entry
     * carries both.
     */
    public static void logErrorWithStack(String tag, String message, Throwable throwable) {
        if (logger != null) {
            String fullMessage = message + '\n' + Log.getStackTraceString(throwable);
            TitanLogger.Holder.INSTANCE.error(tag, fullMessage);
        }
    }

    /**
     * Resumes a continuation honoring cancellation: kotlinx's own resumeCancellableWith for a
     * kotlin Continuation; the project's callbacks dispatch in their own resumeWith.
     */
    public static void resumeCancellableWith(CoroutineCallback coroutineCallback, Object result, Function1 onCancellation) {
        if (coroutineCallback instanceof Continuation) {
            // Only this path uses onCancellation; the plain resumeWith below drops it.
            DispatchedContinuationKt.resumeCancellableWith((Continuation) coroutineCallback, result, onCancellation);
        } else {
            coroutineCallback.resumeWith(result);
        }
    }
}
