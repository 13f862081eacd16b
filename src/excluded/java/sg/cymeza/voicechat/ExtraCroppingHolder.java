/*
 * Looks up the ExtraCroppingQuirk instance from SubscriptionInit.subscriber by its class when
 * constructed and keeps it in a final field.
 */
package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

public final class ExtraCroppingHolder {

    public final ExtraCroppingQuirk quirk;

    public ExtraCroppingHolder() {
        quirk = (ExtraCroppingQuirk) SubscriptionInit.subscriber.get(ExtraCroppingQuirk.class);
    }
}
