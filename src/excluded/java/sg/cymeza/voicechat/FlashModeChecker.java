/*
 * Reports true only when the stop-repeating flash quirk is present, the capture is a still capture
 * and some request uses AE mode 2 or 3.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

import java.util.ArrayList;

public final class FlashModeChecker {
    public final boolean hasFlashStopQuirk;

    public FlashModeChecker() {
        // The quirk is looked up once here, and each call to needsStopRepeating reuses the result.
        this.hasFlashStopQuirk = SubscriptionInit.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
    }

    public final boolean needsStopRepeating(ArrayList requests, boolean stillCapture) {
        // Returns at the first matching request; an empty list, no quirk or a non-still capture
        // all give false.
        if (this.hasFlashStopQuirk && stillCapture) {
            for (CaptureRequest request : (ArrayList<CaptureRequest>) requests) {
                int aeMode = request.get(CaptureRequest.CONTROL_AE_MODE).intValue();
                // AE modes 2 and 3 are the auto-flash and always-flash modes
                if (aeMode != 2 && aeMode != 3) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }
}
