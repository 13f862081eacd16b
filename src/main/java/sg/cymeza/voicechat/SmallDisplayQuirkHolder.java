/*
 * Captures the camera SmallDisplaySizeQuirk for this device once, at construction; the field is
 * null when DeviceQuirks has no such quirk.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

public final class SmallDisplayQuirkHolder {
    public final SmallDisplaySizeQuirk quirk;

    public SmallDisplayQuirkHolder() {
        this.quirk = DeviceQuirks.get(SmallDisplaySizeQuirk.class);
    }
}
