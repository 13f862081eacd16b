/*
 * A VideoOutput that takes no video. Each surface request given to z goes straight to the
 * request's w call. The other callbacks return fixed values: an immediate false, an empty
 * thumbnail provider, StreamInfo.x and an empty source.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.StreamInfo;
import androidx.camera.video.VideoOutput;

public final class StubVideoOutput implements VideoOutput {

    public final void provideSurface(SurfaceRequest request) {
        request.w();
    }

    @Override 
    public final ThumbnailProvider u(i11 cameraInfo) {
        return ThumbnailProvider.EMPTY;
    }

    @Override 
    public final void v(VideoOutput.SourceState sourceState) {}

    @Override 
    public final ResultSource w() {
        // w reports a constant false value that is available immediately.
        Boolean bool = Boolean.FALSE;
        return new ImmediateValueSource<>(bool);
    }

    @Override 
    public final ResultSource x() {
        return StreamInfo.x;
    }

    @Override 
    public final ResultSource y() {
        return ImmediateValueSource.EMPTY;
    }

    @Override 
    public final void z(SurfaceRequest surfaceRequest, Timebase timebase) {
        provideSurface(surfaceRequest);
    }
}
