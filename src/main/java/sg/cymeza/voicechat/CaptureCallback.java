/*
 * Bridges camera capture callbacks to a CallbackToFutureAdapter completer. A completed capture
 * sets the capture result, a failed one sets a CameraControlException, and a cancelled one sets an
 * OperationCanceledException. Each callback does nothing while the completer is null, and the
 * no-argument constructor sets it to null.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureCallback extends CameraCaptureCallback {
    public final CallbackToFutureAdapter.Completer completer;

    public CaptureCallback() {
        this.completer = null;
    }

    @Override
    public final void onCaptureCompleted(int i, CaptureResultInfo captureResultInfo) {
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            completer.set(captureResultInfo);
        }
    }

    @Override
    public final void onCaptureFailed(int i, CameraCaptureFailure cameraCaptureFailure) {
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            completer.setException(new CameraControlInternal.CameraControlException(cameraCaptureFailure));
        }
    }

    @Override
    public final void onCaptureCancelled(int i) {
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            // A cancelled capture is reported as a failure of the future, not as a result.
            completer.setException(new CameraControl.OperationCanceledException("Camera is closed"));
        }
    }
}
