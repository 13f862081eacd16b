/*
 * Camera capture listener that waits for a result whose AF mode equals the requested one and which
 * belongs to the current request window. When one arrives, it signals the session's pending
 * completer once and stops listening.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class AutoFocusCaptureCallback implements CameraCaptureControl.ResultListener {
    public final int afMode;
    public final CameraSession camera1;
    public final long startTime;

    public AutoFocusCaptureCallback(CameraSession cameraSession, int i, long j) {
        this.camera1 = cameraSession;
        this.afMode = i;
        this.startTime = j;
    }

    @Override
    public final boolean onResult(TotalCaptureResult totalCaptureResult) {
        CameraSession cameraSession = this.camera1;
        // Throws NullPointerException early if the session is null.
        cameraSession.getClass();
        // Unboxing throws if the result has no AF mode. A mismatched mode or a result that does
        // not match startTime returns false, so the listener stays registered.
        if (totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() != this.afMode || !CameraCaptureControl.matchesSession(totalCaptureResult, this.startTime)) {
            return false;
        }
        CallbackToFutureAdapter.z<Void> zVar = cameraSession.completer;
        if (zVar != null) {
            // The field is cleared right after the call, so a later matching result finds nothing
            // to notify. Returning true reports that the wait is over.
            zVar.y(null);
            cameraSession.completer = null;
        }
        return true;
    }
}
