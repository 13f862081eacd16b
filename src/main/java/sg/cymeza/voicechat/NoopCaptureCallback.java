/*
 * Capture callback that ignores aborted sequences, failures and completed captures; each of its
 * three overrides has an empty body.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraCaptureFailure;

public final class NoopCaptureCallback extends CameraCaptureCallback {
    @Override
    public final void onCaptureSequenceAborted(int i) {
    }

    @Override
    public final void onCaptureFailed(int i, CameraCaptureFailure failure) {
    }

    @Override
    public final void onCaptureCompleted(int i, CaptureResultInfo resultInfo) {
    }
}
