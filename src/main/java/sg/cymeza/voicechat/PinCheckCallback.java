package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import android.os.IBinder;


/**
 * Bridges a PIN-check result service to a suspended coroutine. Each callback builds a
 * CheckPinResult tagged with the constructor's type, and the continuation is resumed only when
 * ContinuationUtilsKt.isActive reports it active; otherwise the result is dropped.
 */
public final class PinCheckCallback implements ResultService {
    public final int type;
    public final Continuation<CheckPinResult> continuation;

    public PinCheckCallback(int i, CancellableContinuation cancellableContinuation) {
        this.type = i;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCheckResult(int i, byte[] bArr, byte[] bArr2) {
        Object obj;
        Continuation<CheckPinResult> continuation = this.continuation;
        // A null second array yields a success with code 1 and no data; otherwise code 0 carries
        // both arrays. The callback's int is ignored in both cases.
        if (bArr2 == null) {
            CheckPinResult checkPinResult = new CheckPinResult(true, 1, this.type);

            if (ContinuationUtilsKt.isActive(continuation)) {
                obj = checkPinResult;
            } else {
                return;
            }
        } else {
            CheckPinResult checkPinResult2 = new CheckPinResult(true, 0, this.type, bArr, bArr2);

            if (ContinuationUtilsKt.isActive(continuation)) {
                obj = checkPinResult2;
            } else {
                return;
            }
        }
        // The CheckPinResult is passed to resumeWith directly, so the coroutine receives it as a
        // successful value.
        continuation.resumeWith(obj);
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onCheckResultWithMessage(int i, byte[] bArr, byte[] bArr2, String str) {
        // The failure code i is logged and becomes the result's code with the success flag false;
        // both arrays and the message are dropped.
        YYLog.warn("LoginRepository", "checkPin failed " + i);
        CheckPinResult checkPinResult = new CheckPinResult(false, i, this.type);
        Continuation<CheckPinResult> continuation = this.continuation;
        if (ContinuationUtilsKt.isActive(continuation)) {
            continuation.resumeWith(checkPinResult);
        }
    }
}
