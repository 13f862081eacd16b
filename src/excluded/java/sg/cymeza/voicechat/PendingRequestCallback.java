/*
 * Settles a pending request: either outcome sets the owner's v to null, and failure also
 * unregisters every collected capture callback from the camera info and empties the list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class PendingRequestCallback implements ResultCallback9 {
    public final androidx.camera.view.z owner;
    public final List callbacks;
    public final CameraInfo cameraInfo;

    public PendingRequestCallback(InternalCameraInfo internalCameraInfo, androidx.camera.view.z z2, ArrayList arrayList) {
        this.owner = z2;
        // Stores the caller's list itself, so the clear in onFailure empties it for the caller
        // too.
        this.callbacks = arrayList;
        this.cameraInfo = internalCameraInfo;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.owner.v = null;
        List list = this.callbacks;
        if (!list.isEmpty()) {
            for (CameraCaptureCallback callback : (List<CameraCaptureCallback>) list) {
                ((InternalCameraInfo) this.cameraInfo).removeCaptureCallback(callback);
            }
            list.clear();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        this.owner.v = null;
    }
}
