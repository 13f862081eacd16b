/*
 * When invoked, runs a media start sequence: it prepares the audio controller, resets and then
 * updates the trace id tracker, and returns whatever bindSsrc gives for the stored mode and flag.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;
import sg.dalvadex.mediasdk.MediaSdkManager;

public final class MediaStartTask implements Function0 {
    public final MediaSdkManager sdkManager;
    public final boolean enabled;
    public final int mode;

    public MediaStartTask(
            MediaSdkManager mediaSdkManager,
            boolean enabled,
            int mode) {
        this.sdkManager = mediaSdkManager;
        this.enabled = enabled;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        var mediaSdkManager = sdkManager;
        mediaSdkManager.audioController.prepare();
        TraceIdTracker traceIdTracker = mediaSdkManager.traceIdTracker;
        traceIdTracker.reset();
        traceIdTracker.update();
        // bindSsrc takes mode first, the reverse of the constructor's order.
        return mediaSdkManager.bindSsrc(mode, enabled);
    }

}
