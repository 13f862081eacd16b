package sg.cymeza.voicechat;

import kotlin.Result;

public final class IntResultCallback implements DeleteFollowCallback {
    public final ResultContinuation<Integer> continuation;

    @Override
    public final void onResult(int value) {
        Integer num = value;
        ResultContinuation<Integer> continuation = this.continuation;
        // The continuation is resumed only while it is still active. Otherwise the result is
        // silently dropped.
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(Result.constructor_impl(num));
        }
    }

    public IntResultCallback(CancellableResultContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
