/*
 * Cancellation handler that logs a warning and resumes the stored continuation with null through
 * resumeResultSafely. The throwable is not inspected, so every cancellation cause gets the same
 * handling.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements Function1<Throwable, Unit> {

    public final Continuation continuation;

    public CancelHandler(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        AppLog.warn("LoginRepository", "getPinCode() failed invokeOnCancellation");
        CoroutineResumeKt.resumeResultSafely(null, this.continuation);
        return Unit.INSTANCE;
    }
}
