/*
 * Turns a result-listener callback into the resumption of a suspended coroutine. Success and
 * failure both log, wrap a code in UpdateUserInfoResult (0 on success, the error code on failure),
 * and resume the continuation with it. Failures therefore arrive as ordinary values, not
 * exceptions.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class UserInfoCallback5 implements ResultListener10 {
    public final CancellableContinuation<UpdateUserInfoResult> continuation;

    public UserInfoCallback5(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onOpSuccess() {
        AppLog.info("UserInfoCollectRepo", "updateUserInfo() success");
        UpdateUserInfoResult updateResult = new UpdateUserInfoResult(0);
        CancellableContinuation<UpdateUserInfoResult> continuation = this.continuation;
        // The continuation is resumed only when isActive reports it as active; otherwise the
        // result is dropped.
        if (ContinuationUtilsKt.isActive(continuation)) {
            // A successful kotlin.Result is the bare value on the JVM.
            continuation.resumeWith(updateResult);
        }
    }

    @Override
    public final void onOpFailed(int errorCode) {
        AppLog.error("UserInfoCollectRepo", "updateUserInfo() failed:" + errorCode);
        UpdateUserInfoResult updateResult = new UpdateUserInfoResult(errorCode);
        CancellableContinuation<UpdateUserInfoResult> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            // errorCode is passed through unchanged, so a failure reported with code 0 looks the
            // same as success to the resumed coroutine.
            continuation.resumeWith(updateResult);
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

}
