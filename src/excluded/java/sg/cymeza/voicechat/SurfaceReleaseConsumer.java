/*
 * Handles a surface-close notification for a video encoder session. Any surface other than the
 * session's field v is released directly. The session's own surface is detached and handed back
 * through the session's own members instead.
 */
package sg.cymeza.voicechat;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.VideoEncoderSession;

public final class SurfaceReleaseConsumer implements ValueConsumer3 {
    public final VideoEncoderSession encoder;

    public SurfaceReleaseConsumer(VideoEncoderSession videoEncoderSession) {
        this.encoder = videoEncoderSession;
    }

    @Override // sg.cymeza.voicechat.ValueConsumer3
    public final void accept(Object obj) {
        SurfaceRequest.y it = (SurfaceRequest.y) obj;
        VideoEncoderSession videoEncoderSession = this.encoder;
        videoEncoderSession.getClass();
        Logger7.log("VideoEncoderSession", "Surface can be closed: " + it.y().hashCode());
        Surface surface = it.y();
        // For the session's current surface, v is cleared before the calls on the session's
        // members g and z. That surface is not released here.
        if (surface != videoEncoderSession.v) {
            surface.release();
            return;
        }
        videoEncoderSession.v = null;
        videoEncoderSession.g.y(videoEncoderSession.w);
        videoEncoderSession.z();
    }
}
