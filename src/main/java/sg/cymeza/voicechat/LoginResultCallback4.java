/*
 * Bridges the listener-style pin-code login to a coroutine. Each callback builds a SignInResult,
 * logs it and resumes the held continuation with it, so the suspended caller receives success or
 * failure as a value, not as an exception.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import android.os.IBinder;


public final class LoginResultCallback4 implements LoginResultListener {
    public final Continuation<SignInResult> continuation;

    public LoginResultCallback4(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return null;
    }

    @Override // sg.cymeza.voicechat.LoginResultListener
    public final void onLoginResult(int i, String str) {
        YYLog.error("LoginRepository", "loginWithPinCode() failed reason:" + i + ", data:" + str);
        // A null message becomes "failed", so a failure result always carries text; the code is
        // passed through unchanged.
        SignInResult signInResult = new SignInResult(false, i, str == null ? "failed" : str);
        Continuation<SignInResult> continuation = this.continuation;
        // Resuming only while the continuation is active skips cancelled or already resumed
        // continuations, where a second resume would throw.
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(signInResult);
        }
    }

    @Override // sg.cymeza.voicechat.LoginResultListener
    public final void onOpSuccess() {
        SignInResult signInResult = new SignInResult();
        YYLog.info("LoginRepository", "loginWithPinCode() success result:" + signInResult);
        Continuation<SignInResult> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(signInResult);
        }
    }
}
