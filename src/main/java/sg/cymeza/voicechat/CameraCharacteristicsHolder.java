/*
 * Holds one CameraCharacteristics instance, set once in the constructor and exposed as a final
 * field.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Wrapper class for CameraCharacteristics.
 */
public class CameraCharacteristicsHolder {

    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }
}
