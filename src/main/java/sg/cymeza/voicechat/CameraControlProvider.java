/*
 * Exposes the CameraX CameraControl and CameraInfo for one camera.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.CameraControl;

public interface CameraControlProvider {

    CameraControl getCameraControl();

    androidx.camera.core.CameraInfo getCameraInfo();
}
