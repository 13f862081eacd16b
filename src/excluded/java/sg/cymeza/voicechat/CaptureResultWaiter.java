/*
 * Resolves a CallbackToFutureAdapter future once a camera capture result arrives. attachCompleter
 * wraps the completer in a CompleterCallback and adds it to the shared pending list. It then
 * registers that callback with the camera info, which holds the only reference able to complete
 * the future.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CaptureResultWaiter implements CallbackToFutureAdapter.Resolver {
    public final androidx.camera.view.z callbackController;

    public final InternalCameraInfo cameraControl;

    public final List pendingCaptures;

    public CaptureResultWaiter(InternalCameraInfoImpl cameraInfo, androidx.camera.view.z controller, ArrayList arrayList) {
        this.callbackController = controller;
        this.cameraControl = cameraInfo;
        this.pendingCaptures = arrayList;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CompleterCallback callback = new CompleterCallback(completer, this.cameraControl);
        this.pendingCaptures.add(callback);
        ((InternalCameraInfoImpl) this.cameraControl).addCaptureCallback(Singletons.getRegistry(), callback);
        // The returned string serves only as the future's debug tag.
        return "waitForCaptureResult";
    }
}
