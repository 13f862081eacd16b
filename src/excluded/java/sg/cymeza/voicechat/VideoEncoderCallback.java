/*
 * Result callback for a VideoEncoderSession's configuration. A failure is logged with its cause
 * and then calls the session's y(); a success is ignored.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.VideoEncoderSession;

public final class VideoEncoderCallback implements ResultCallback9 {
    public final VideoEncoderSession encoderSession;

    public VideoEncoderCallback(VideoEncoderSession videoEncoderSession) {
        this.encoderSession = videoEncoderSession;
    }

    @Override
    public final void onFailure(Throwable th) {
        Logger7.error("VideoEncoderSession", "VideoEncoder configuration failed.", th);
        this.encoderSession.y();
    }

    /**
     * The success value is not used.
     */
    @Override
    public final void onSuccess(Object obj) {
    }
}
