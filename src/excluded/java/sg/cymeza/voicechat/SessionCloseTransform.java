/*
 * An async step that ignores its input. It closes the capture session, calls z() on the surface,
 * and returns the session's z() future as the result of the transform.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.core.impl.DeferrableSurface;

import com.google.common.util.concurrent.ListenableFuture;

public final class SessionCloseTransform implements AsyncTransform {

   public final CaptureSession captureSession;
   public final DeferrableSurface surface;

   public SessionCloseTransform(CaptureSession captureSession, WrappedSurface surface) {
      this.captureSession = captureSession;
      this.surface = surface;
   }

   @Override
   public final ListenableFuture apply(Object unused) {
      captureSession.close();
      surface.z();
      return captureSession.z();
   }
}
