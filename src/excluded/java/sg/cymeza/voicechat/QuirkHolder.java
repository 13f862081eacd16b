/*
 * Looks up the ExtraSupportedSurfaceCombinationsQuirk from SubscriptionInit.subscriber once, at
 * construction, and keeps the result in a final field.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

public final class QuirkHolder {
    public final ExtraSupportedSurfaceCombinationsQuirk quirk;

    public QuirkHolder() {
        this.quirk = (ExtraSupportedSurfaceCombinationsQuirk) SubscriptionInit.subscriber.get(ExtraSupportedSurfaceCombinationsQuirk.class);
    }
}
