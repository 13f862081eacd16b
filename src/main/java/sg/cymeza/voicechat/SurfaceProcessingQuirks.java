/*
 * Tells whether any SurfaceProcessingQuirk in the given CameraX quirks asks for surface processing
 * as its workaround.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;

import java.util.ArrayList;
import java.util.Iterator;

public final class SurfaceProcessingQuirks {
    public static boolean hasProcessingQuirk(androidx.camera.core.impl.Quirks cameraConfig) {
        // getAll's result is cast to ArrayList here.
        Iterator it = ((ArrayList) cameraConfig.getAll(SurfaceProcessingQuirk.class)).iterator();
        while (it.hasNext()) {
            if (((SurfaceProcessingQuirk) it.next()).workaroundBySurfaceProcessing()) {
                // Stops at the first quirk that asks for it, and an empty list gives false.
                return true;
            }
        }
        return false;
    }
}
