/*
 * Defers a camera2 capture-failure notification. The constructor stores the listener, session,
 * request and failure, and run() later passes the last three unchanged to the listener's
 * callback.onCaptureFailed, on whichever thread executes this Runnable.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

public final class CaptureFailedRunnable implements Runnable {

    public final CaptureListenerHolder.CaptureListener listener;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureFailure failure;

    public CaptureFailedRunnable(CaptureListenerHolder.CaptureListener listener, CameraCaptureSession session, CaptureRequest request,
            CaptureFailure failure) {
        this.listener = listener;
        this.session = session;
        this.request = request;
        this.failure = failure;
    }

    @Override
    public final void run() {
        listener.callback.onCaptureFailed(this.session, this.request, this.failure);
    }
}
