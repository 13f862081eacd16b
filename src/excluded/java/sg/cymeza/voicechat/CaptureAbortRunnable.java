/*
 * Forwards an aborted-capture-sequence notice, with its session and sequence id, to the callback
 * held by a CaptureHolder. It is wrapped as a Runnable, so the call happens on whatever thread
 * runs it.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureAbortRunnable implements Runnable {
    public final CaptureCallbackAdapter.CaptureHolder callback;
    public final CameraCaptureSession session;
    public final int sequenceId;

    public CaptureAbortRunnable(CaptureCallbackAdapter.CaptureHolder captureHolder, CameraCaptureSession cameraCaptureSession, int i) {
        this.callback = captureHolder;
        this.session = cameraCaptureSession;
        this.sequenceId = i;
    }

    @Override
    public final void run() {
        this.callback.callback.onCaptureSequenceAborted(this.session, this.sequenceId);
    }
}
