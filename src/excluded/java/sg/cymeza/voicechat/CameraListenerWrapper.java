/*
 * Forwards state-change notifications to the delegate, but ignores the incoming source and passes
 * the stored camera object in its place.
 */
package sg.cymeza.voicechat;

public final class CameraListenerWrapper implements CameraImageSource.ImageListener {
    public final androidx.camera.core.h camera;
    public final CameraImageSource.ImageListener delegate;

    public CameraListenerWrapper(androidx.camera.core.h camera, CameraImageSource.ImageListener delegate) {
        this.camera = camera;
        this.delegate = delegate;
    }

    @Override
    public final void onStateChanged(CameraImageSource source) {
        androidx.camera.core.h camera = this.camera;
        // Throws NullPointerException here if the stored camera is null, so the delegate is never
        // reached.
        camera.getClass();
        delegate.onStateChanged(camera);
    }
}
