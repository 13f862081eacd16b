/*
 * Rebuilds a stream-sharing use case's pipeline when its camera session reports an error. It keeps
 * the camera id, physical camera id and configs used for the first build, so the same inputs can
 * be passed to createPipeline again.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.SessionConfig;

public final class SessionConfigListener implements SessionConfig.w {
    public final StreamSharingUseCase owner;
    public final String cameraId;
    public final String physicalCameraId;
    public final androidx.camera.core.impl.t config;
    public final androidx.camera.core.impl.r targetConfig;
    public final androidx.camera.core.impl.r fallbackConfig;

    public SessionConfigListener(StreamSharingUseCase streamSharingUseCase, String cameraId, String physicalCameraId,
                          androidx.camera.core.impl.t config, androidx.camera.core.impl.r targetConfig,
                          androidx.camera.core.impl.r fallbackConfig) {
        this.owner = streamSharingUseCase;
        this.cameraId = cameraId;
        this.physicalCameraId = physicalCameraId;
        this.config = config;
        this.targetConfig = targetConfig;
        this.fallbackConfig = fallbackConfig;
    }

    @Override
    public final void z(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        StreamSharingUseCase streamSharingUseCase = this.owner;
        // When y() returns null, the error is ignored and nothing is rebuilt.
        if (streamSharingUseCase.y() == null) {
            return;
        }
        // The old pipeline is cleared before the new one is created from the stored ids and
        // configs and handed to D.
        streamSharingUseCase.clearPipeline();
        streamSharingUseCase.D(streamSharingUseCase.createPipeline(this.cameraId, this.physicalCameraId, this.config, this.targetConfig, this.fallbackConfig));
        streamSharingUseCase.j();
        SharedCamera sharedCamera = streamSharingUseCase.childCamera;
        sharedCamera.getClass();
        // After the rebuild, the shared camera must be on the main thread, and each of its child
        // use cases is reset in turn.
        TraceLog.assertMainThread();
        for (UseCase useCase : sharedCamera.children) {
            sharedCamera.resetChild(useCase);
        }
    }
}
