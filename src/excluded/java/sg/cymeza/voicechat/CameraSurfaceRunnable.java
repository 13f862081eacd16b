/*
 * Runs one of two deferred camera actions chosen by kind. Kind 0 hands the image element in target
 * to the listener in extra. Any other kind treats target as a view, clears its request fields if
 * they still hold the request in extra, then fires and drops its pending completer.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.SurfaceRequest;

public final class CameraSurfaceRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CameraSurfaceRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        if (kind != 0) {
            androidx.camera.view.v view = (androidx.camera.view.v) target;
            SurfaceRequest request = (SurfaceRequest) extra;
            SurfaceRequest current = view.b;
            // This is an identity check, so a newer request already stored on the view is left
            // untouched.
            if (current != null && current == request) {
                view.b = null;
                view.a = null;
            }
            androidx.camera.view.x.z completer = view.f;
            if (completer != null) {
                ((SurfaceReleaseListener) completer).z();
                view.f = null;
            }
        } else {
            androidx.camera.core.e element = (androidx.camera.core.e) target;
            CameraImageSource.ImageListener listener = (CameraImageSource.ImageListener) extra;
            // If the element is null, this throws NullPointerException before the listener runs.
            element.getClass();
            listener.onImage(element);
        }
    }
}
