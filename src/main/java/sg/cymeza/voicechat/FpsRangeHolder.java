/*
 * Captures the camera's target auto-exposure FPS range from its quirks once, at construction.
 */
package sg.cymeza.voicechat;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.core.impl.Quirks;

public final class FpsRangeHolder {
    public final Range<Integer> fpsRange;

    public FpsRangeHolder(Quirks cameraConfig) {
        AeFpsRangeLegacyQuirk fpsRangeQuirk = cameraConfig.get(AeFpsRangeLegacyQuirk.class);
        // The range is null when AeFpsRangeLegacyQuirk is absent; otherwise it is whatever range
        // the quirk reports.
        fpsRange = fpsRangeQuirk == null ? null : fpsRangeQuirk.getTargetAeFpsRange();
    }
}
