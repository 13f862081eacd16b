package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Captures the arguments so the engine call can run later, passing them in their original order.
 */
public final class DeferredBatchCall implements Function0 {
    public final boolean enabled;
    public final boolean flagged;
    public final int level;
    public final int mode;
    public final MediaSdkProxy target;
    public final boolean visible;

    public DeferredBatchCall(MediaSdkProxy mediaSdkProxy, int i, int i2, boolean z, boolean z2, boolean z3) {
        this.mode = i;
        this.level = i2;
        this.enabled = z;
        this.visible = z2;
        this.flagged = z3;
        this.target = mediaSdkProxy;
    }

    @Override
    public final Object invoke() {
        // The app type switch of the media session: app type, sub type, voice-live, multi-live, owner.
        this.target.delegate.setVideoState(this.mode, this.level, this.enabled, this.visible, this.flagged);
        return Unit.INSTANCE;
    }
}
