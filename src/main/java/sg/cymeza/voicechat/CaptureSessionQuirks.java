/*
 * Looks up the CaptureSessionOnClosedNotCalledQuirk entry in a CameraX Quirks set once, at
 * construction, and keeps the result.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

public final class CaptureSessionQuirks {

    /**
     * Null when the given set does not hold this quirk.
     */
    public final CaptureSessionOnClosedNotCalledQuirk captureQuirk;

    public CaptureSessionQuirks(androidx.camera.core.impl.Quirks captureConfig) {
        this.captureQuirk = captureConfig.get(
                CaptureSessionOnClosedNotCalledQuirk.class);
    }

}
