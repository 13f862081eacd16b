/*
 * Wraps camera2 CameraCharacteristics in the CameraCharacteristicsHolder type without adding
 * behavior.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCharacteristics;

public final class Camera2Characteristics extends CameraCharacteristicsHolder {
    public Camera2Characteristics(CameraCharacteristics characteristics) {
        super(characteristics);
    }
}
