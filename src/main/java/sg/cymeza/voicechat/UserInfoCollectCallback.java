/*
 * Cancellation handler for a user-info update. When invoked with the cancellation cause, it logs a
 * warning, ignores the cause, and resumes the waiting continuation with a null result through
 * resumeResultSafely.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserInfoCollectCallback implements Function1 {
    public final Continuation<UpdateUserInfoResult> continuation;

    public UserInfoCollectCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        AppLog.warn("UserInfoCollectRepo", "updateUserInfo() failed invokeOnCancellation");
        CoroutineResumeKt.resumeResultSafely(null, this.continuation);
        return Unit.INSTANCE;
    }
}
