/*
 * Callback that receives the result of a CameraX SurfaceRequest and tears down the preview
 * surface. It detaches the frame listener, releases the SurfaceTexture and the Surface, then
 * lowers the owner's count and calls its release.
 */
package sg.cymeza.voicechat;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceReleaser2 implements ValueConsumer3 {
    public final PreviewOwner owner;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser2(PreviewOwner owner, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        SurfaceRequest.y result = (SurfaceRequest.y) obj;
        PreviewOwner previewOwner = this.owner;
        // getClass forces a null check on the owner before any resource is freed.
        previewOwner.getClass();
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // The listener is cleared before the release, so no frame callback reaches a released
        // texture.
        surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener) null);
        surfaceTexture.release();
        this.surface.release();
        // The count is lowered before release is called, so release sees the new value.
        previewOwner.count--;
        previewOwner.release();
    }
}
