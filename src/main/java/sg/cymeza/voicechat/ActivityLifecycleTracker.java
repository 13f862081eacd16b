package sg.cymeza.voicechat;

import android.app.Application;
import android.os.Handler;

/**
 * Holds lifecycle callbacks and two handlers; none is set here, and started starts false.
 */
public final class ActivityLifecycleTracker {
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Handler foregroundHandler;
    public boolean started;
    public AbstractStackSampler sampler;
    public Handler backgroundHandler;

    public ActivityLifecycleTracker(AbstractStackSampler abstractStackSampler) {
        this.sampler = abstractStackSampler;
        // The sampler is flagged as soon as a tracker is built.
        abstractStackSampler.isBootBlock = true;
    }
}
