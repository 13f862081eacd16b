/*
 * Defers a capture-sequence-completed notification: the constructor keeps the session, sequence id
 * and frame number, and run passes them unchanged to the callback held in the given wrapper, on
 * whichever thread executes this runnable.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSequenceCompletedRunnable implements Runnable {
    public final CaptureSessionCompat.CallbackWrapper callbackWrapper;
    public final CameraCaptureSession session;
    public final int sequenceId;
    public final long frameNumber;

    public CaptureSequenceCompletedRunnable(CaptureSessionCompat.CallbackWrapper callbackWrapper, CameraCaptureSession cameraCaptureSession, int sequenceId, long frameNumber) {
        this.callbackWrapper = callbackWrapper;
        this.session = cameraCaptureSession;
        this.sequenceId = sequenceId;
        this.frameNumber = frameNumber;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The wrapped callback is read from the wrapper when run executes, not when this object is
        // built.
        this.callbackWrapper.wrappedCallback.onCaptureSequenceCompleted(this.session, this.sequenceId, this.frameNumber);
    }
}
