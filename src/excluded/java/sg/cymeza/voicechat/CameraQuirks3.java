/*
 * Reads, once at construction, whether the camera config carries the torch-as-flash quirk and
 * keeps it as a flag.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

public final class CameraQuirks3 {
    public final boolean useTorchAsFlash;

    public CameraQuirks3(CameraConfig config) {
        this.useTorchAsFlash = config.hasQuirk(UseTorchAsFlashQuirk.class);
    }
}
