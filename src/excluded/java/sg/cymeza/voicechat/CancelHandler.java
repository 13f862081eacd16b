package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements Function1 {

    public final Continuation<PinCodeResponse> continuation;

    public CancelHandler(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Runs when getPinCode is cancelled. Passes null and the continuation to resumeResultSafely,
     * and ignores the cause.
     */
    @Override
    public final Object invoke(Object throwable) {
        Throwable e = (Throwable) throwable;
        AppLog.warn("LoginRepository", "getPinCode() failed invokeOnCancellation");
        CoroutineResumeKt.resumeResultSafely(null, this.continuation);
        return Unit.INSTANCE;
    }
}
