package sg.cymeza.voicechat;

import android.os.IBinder;

import kotlin.Result;

/**
 * Turns the callback into a coroutine result. Success resumes with an UpdateUserInfoResult of 0,
 * and failure resumes with one holding the error code.
 */
public final class UserInfoCallback5 implements ResultListener10 {
    public final CancellableContinuation5<UpdateUserInfoResult> continuation;

    public UserInfoCallback5(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onOpSuccess() {
        AppLog.info("UserInfoCollectRepo", "updateUserInfo() success");
        UpdateUserInfoResult updateResult = new UpdateUserInfoResult(0);
        CancellableContinuation5<UpdateUserInfoResult> continuation = this.continuation;
        // Resumes only while the continuation is still active, so a cancelled continuation is not
        // resumed.
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(Result.constructor_impl(updateResult));
        }
    }

    @Override
    public final void onOpFailed(int errorCode) {
        AppLog.error("UserInfoCollectRepo", "updateUserInfo() failed:" + errorCode);
        UpdateUserInfoResult updateResult = new UpdateUserInfoResult(errorCode);
        CancellableContinuation5<UpdateUserInfoResult> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(Result.constructor_impl(updateResult));
        }
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

}
