/*
 * Handles the end of an auto-focus pass by logging the outcome, cancelling the pass and switching
 * the camera to continuous-video focus when the holder's stored parameters list that mode as
 * supported.
 */
package sg.cymeza.voicechat;

import android.hardware.Camera;

import java.util.List;

public final class ContinuousFocusCallback implements Camera.AutoFocusCallback {
    public final Camera1Characteristics cameraHolder;

    public ContinuousFocusCallback(Camera1Characteristics cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Camera1Characteristics cameraHolder = this.cameraHolder;
        CameraLogger.info("HECameraCharacteristics", "[onAutoFocus] " + success + " done !");
        // Any exception thrown by the camera calls is caught and dropped, so nothing is reported
        // to the caller or logged.
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = cameraHolder.parameters;
            if (parameters == null) {
                CameraLogger.error("HECameraCharacteristics", "[onAutoFocus] mParameter is null");
            } else {
                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                if (supportedFocusModes != null && supportedFocusModes.contains("continuous-video")) {
                    // Sets the mode on the holder's own Parameters object, so the holder keeps
                    // continuous-video for any later setParameters call made with it.
                    cameraHolder.parameters.setFocusMode("continuous-video");
                    camera.setParameters(cameraHolder.parameters);
                }
            }
        } catch (Exception e) {
        }
    }
}
