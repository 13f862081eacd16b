/*
 * Captures a media SDK proxy and five settings so that a later invoke can forward them to the
 * proxy delegate's setVideoState. They are passed unchanged and in constructor order, and invoke
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredBatchCall implements Function0 {
    public final boolean enabled;
    public final boolean flagged;
    public final int level;
    public final int mode;
    public final MediaSdkProxy target;
    public final boolean visible;

    /**
     * The proxy comes first in the parameters but is stored last. The five values keep their
     * parameter order when passed on.
     */
    public DeferredBatchCall(MediaSdkProxy mediaSdkProxy, int mode, int level, boolean enabled, boolean visible, boolean flagged) {
        this.mode = mode;
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
        this.flagged = flagged;
        this.target = mediaSdkProxy;
    }

    @Override
    public final Object invoke() {
        // The app type switch of the media session: app type, sub type, voice-live, multi-live, owner.
        this.target.delegate.setVideoState(this.mode, this.level, this.enabled, this.visible, this.flagged);
        // Function0 requires a result, so Unit is returned. Nothing from setVideoState is kept.
        return Unit.INSTANCE;
    }
}
