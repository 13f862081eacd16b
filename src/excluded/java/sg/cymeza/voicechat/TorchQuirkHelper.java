/*
 * Works around a device quirk where the torch goes off after an image capture. It checks whether
 * any capture request in a batch asks for flash mode 2. It also builds a copy of a capture config
 * with a FLASH_MODE option of 0 added.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class TorchQuirkHelper {
    /**
     * Evaluated once, when each instance is constructed, so hasTorchOn does not look up the quirk
     * on every call.
     */
    public final boolean needsTorchWorkaround =
            SubscriptionInit.subscriber.getQuirk(TorchIsClosedAfterImageCapturingQuirk.class) != null;

    // True when the quirk applies and one of the requests has FLASH_MODE_TORCH (2)
    public final boolean hasTorchOn(ArrayList results, boolean hasFrontFlash) {
        // Both conditions must hold; otherwise the request list is not read at all.
        if (!needsTorchWorkaround || !hasFrontFlash) {
            return false;
        }

        Iterator it = results.iterator();
        while (it.hasNext()) {
            Integer cur = ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
            // A request with no FLASH_MODE set yields null and is skipped instead of being
            // unboxed.
            if (cur != null && cur == 2) {
                return true;
            }
        }
        return false;
    }

    // Copies the given config with the flash mode forced off
    public static androidx.camera.core.impl.e withFlashOff(androidx.camera.core.impl.e captureConfig) {
        androidx.camera.core.impl.e.z captureRequestOfSingleCapture = new androidx.camera.core.impl.e.z();

        captureRequestOfSingleCapture.x = captureConfig.x;

        // The surface list is read through an unmodifiable view, and each surface is added to the
        // new builder one at a time.
        Iterator it = Collections.unmodifiableList(captureConfig.z_4).iterator();
        while (it.hasNext()) {
            captureRequestOfSingleCapture.z.add((DeferrableSurface) it.next());
        }

        captureRequestOfSingleCapture.x(captureConfig.y);

        androidx.camera.core.impl.n mo = androidx.camera.core.impl.n.M();
        // A fresh option set carries only this one entry, FLASH_MODE with 0, and is attached
        // alongside the copied values.
        mo.O(CaptureRequestConfig.createOption(CaptureRequest.FLASH_MODE), 0);
        captureRequestOfSingleCapture.x(new CaptureRequestConfig(androidx.camera.core.impl.o.L(mo)));

        return captureRequestOfSingleCapture.w();
    }
}
