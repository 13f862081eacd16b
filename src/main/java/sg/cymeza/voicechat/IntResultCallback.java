package sg.cymeza.voicechat;

import kotlinx.coroutines.CancellableContinuation;

public final class IntResultCallback implements DeleteFollowCallback {
    public final CancellableContinuation<Integer> continuation;

    @Override
    public final void onResult(int value) {
        Integer num = value;
        CancellableContinuation<Integer> continuation = this.continuation;
        // The continuation is resumed only while it is still active. Otherwise the result is
        // silently dropped. A success Result is the value itself on the JVM.
        if (continuation.isActive()) {
            continuation.resumeWith(num);
        }
    }

    public IntResultCallback(CancellableContinuation<Integer> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
