/*
 * Function1 callback that logs the Boolean it gets, then passes that same Boolean with its
 * continuation to ContinuationUtilsKt.cancelIfNeeded, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.ContinuationUtilsKt;
import sg.cymeza.voicechat.YYLog;

public final class TypeChangedHandler implements Function1 {
    public final Continuation<Boolean> continuation;

    public TypeChangedHandler(CancellableContinuation cancellableContinuation) {
        continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a non-null Boolean; null would throw in the log line before the
        // continuation is reached.
        Boolean result = (Boolean) value;
        YYLog.info("LiveRoomOperationEx", "internalApplySelection() called, type did changed: " + result.booleanValue());
        // The raw value is the Result of a success.
        ContinuationUtilsKt.cancelIfNeeded(result, (Continuation) continuation);
        return Unit.INSTANCE;
    }
}
