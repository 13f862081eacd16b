/*
 * Contract for a controller that binds a camera object, takes session configuration, switches
 * preview and flash, and reports whether it is ready and bound.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.SessionConfig;

public interface CameraSessionController {
    boolean attachCamera(androidx.camera.core.d cameraDevice);

    void applySessionConfig(SessionConfig.y sessionConfigY);

    void setPreviewEnabled(boolean videoStarted);

    void setFlashEnabled(boolean flashStatus);

    boolean isReady();

    boolean isBound();

    androidx.camera.core.d getCamera();
}
