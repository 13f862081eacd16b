package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraCaptureFailure;

/**
 * Every callback defaults to a no-op, so subclasses override only the events they need.
 */
public abstract class CameraCaptureCallback {
    public void onCaptureStarted(int i) {
    }

    public void onCaptureCompleted(int i, CaptureResultInfo captureResultInfo) {
    }

    public void onCaptureFailed(int i, CameraCaptureFailure cameraCaptureFailure) {
    }

    public void onCaptureSequenceAborted(int i) {
    }

    public void onCaptureCancelled(int i) {
    }
}
