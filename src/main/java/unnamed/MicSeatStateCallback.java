/*
 * Operation listener that logs the outcome under the tag LiveRoomOperationEx. It then posts a
 * runnable through ThreadUtils2 that hands TRUE on success, or FALSE on failure, to the stored
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import sg.cymeza.voicechat.OpResultListener2;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.YYLog;

public final class MicSeatStateCallback implements OpResultListener2 {
    public final Continuation<Boolean> continuation;

    public MicSeatStateCallback(CancellableContinuation cancellableContinuation) {
        continuation = cancellableContinuation;
    }

    @Override
    public final void onOpFailed(int errorCode) {
        YYLog.info("LiveRoomOperationEx", "changeMicSeatState onOpFailed() called with: i = " + errorCode);
        // The error code only reaches the log; the continuation gets just FALSE.
        ThreadUtils2.post(new FailureRunnable(continuation));
    }

    @Override
    public final void onOpSuccess() {
        YYLog.info("LiveRoomOperationEx", "changeMicSeatState onOpSuccess() called");
        ThreadUtils2.post(new SuccessRunnable(continuation));
    }
}
