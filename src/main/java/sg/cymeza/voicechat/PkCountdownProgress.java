/*
 * Computes how much of a fixed 30-second countdown has elapsed, as a fraction clamped below at
 * zero.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent;

public final class PkCountdownProgress implements Function0 {
    public final GuestPkViewComponent component;

    public PkCountdownProgress(GuestPkViewComponent component) {
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long j = 30 * 1000L;
        // For 12000 ms remaining, (30000 - 12000) / 30000 gives 0.6. Remaining time above 30000
        // gives 0, and there is no upper clamp.
        return Double.valueOf(Math.max(((double) (j - this.component.getRemainingTime())) / ((double) j), 0.0d));
    }
}
