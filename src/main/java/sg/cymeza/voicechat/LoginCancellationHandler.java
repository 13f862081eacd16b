/*
 * Cancellation handler for a pin-code login coroutine. It ignores the cause it receives, logs a
 * warning, and passes null together with the waiting continuation to
 * CoroutineResumeKt.resumeResultSafely.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginCancellationHandler implements Function1<Throwable, Unit> {
    public final Continuation continuation;

    public LoginCancellationHandler(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Throwable obj) {
        YYLog.warn("LoginRepository", "loginWithPinCode() failed invokeOnCancellation");
        CoroutineResumeKt.resumeResultSafely(null, this.continuation);
        return Unit.INSTANCE;
    }
}
