package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

/**
 * Holder for the device's {@link ExtraCroppingQuirk}, if any.
 */
public final class ExtraCroppingQuirkHolder {
    public final ExtraCroppingQuirk mQuirk;

    public ExtraCroppingQuirkHolder() {
        // Looked up once at construction; later registry changes are not seen.
        mQuirk = DeviceQuirks.get(ExtraCroppingQuirk.class);
    }
}
