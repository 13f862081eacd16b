package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** A {@link CameraCaptureCallback} that completes a Future using the given completer. */
public final class CompleterCallback extends CameraCaptureCallback {
    public final CallbackToFutureAdapter.z completer;
    public final CameraInfo owner;

    /**
     * Create a new CompleterCallback for the given camera.
     *
     * @param completer Completer to complete when the capture is completed
     * @param owner Camera that this callback is being set on
     */
    public CompleterCallback(
            CallbackToFutureAdapter.z completer, CameraInfo owner) {
        this.completer = completer;
        this.owner = owner;
    }

    @Override
    public final void onCaptureCompleted(final int tag, final CaptureResultInfo cameraCaptureResult) {
        completer.y(null);
        ((InternalCameraInfo) owner).removeCallback(this);
    }
}
