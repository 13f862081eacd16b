/*
 * Connects a result listener to a coroutine continuation, resuming it with a SignUpResult built
 * from either the failure callback or the success callback.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import android.os.IBinder;

import kotlin.Result;

public final class PinCodeRegisterCallback implements LoginResultListener {
    public final Continuation<SignUpResult> callback;

    public PinCodeRegisterCallback(CancellableContinuation cancellableContinuation) {
        this.callback = cancellableContinuation;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onLoginResult(int reason, String data) {
        AppLog.error("LoginRepository", "registerWithPinCode() failed reason:" + reason + ", data:" + data);
        // The reason code is kept and a null data string becomes "failed", with false as the third
        // argument.
        SignUpResult result = new SignUpResult(reason, data == null ? "failed" : data, false);
        Continuation<SignUpResult> continuation = this.callback;
        // Resumes only when ContinuationUtilsKt.isActive returns true for the continuation;
        // otherwise the result is dropped.
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(result);
        }
    }

    @Override
    public final void onOpSuccess() {
        SignUpResult result = new SignUpResult();
        AppLog.info("LoginRepository", "registerWithPinCode() success result:" + result);
        Continuation<SignUpResult> continuation = this.callback;
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(result);
        }
    }
}
