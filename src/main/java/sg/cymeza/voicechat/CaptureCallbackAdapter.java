/*
 * Turns camera capture callbacks into the outcome of a future completer. Success completes it with
 * null, while failure and cancellation complete it with an ImageCaptureException.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureCallbackAdapter extends CameraCaptureCallback {
    public final CallbackToFutureAdapter.Completer completer;

    public CaptureCallbackAdapter(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void onCaptureCompleted(int current, CaptureResultInfo result) {
        this.completer.set(null);
    }

    @Override
    public final void onCaptureFailed(int current, CameraCaptureFailure data) {
        // Error code 2 marks a failed capture and puts the failure reason in the message.
        // Cancellation below uses code 3.
        this.completer.setException(new ImageCaptureException(2, "Capture request failed with reason " + data.getReason(), null));
    }

    @Override
    public final void onCaptureCancelled(int current) {
        this.completer.setException(new ImageCaptureException(3, "Capture request is cancelled because camera is closed", null));
    }
}
