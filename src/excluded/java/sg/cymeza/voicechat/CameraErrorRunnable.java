/*
 * Carries a camera error from a device state callback, so it can be delivered later to the wrapped
 * callback's onError on whatever thread or executor runs it.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraDevice;

public final class CameraErrorRunnable implements Runnable {
    public final CameraDeviceCallbacks.ExecutorStateCallback callback;
    public final CameraDevice camera;
    public final int error;

    public CameraErrorRunnable(CameraDeviceCallbacks.ExecutorStateCallback stateCallback, CameraDevice cameraDevice, int i) {
        this.callback = stateCallback;
        this.camera = cameraDevice;
        this.error = i;
    }

    @Override
    public final void run() {
        this.callback.wrapped.onError(this.camera, this.error);
    }
}
